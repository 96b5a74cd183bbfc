package com.pelsalin.app.fileexplorerproject.modules.login.pojo;

/**
 * One page of the welcome pager: an image resource and its caption.
 */
public class WelcomeScreen {
    /**
     * A drawable resource id, handed to ImageView.setImageResource.
     */
    private final int image;
    private final String text;

    public WelcomeScreen(int image, String text) {
        this.image = image;
        this.text = text;
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }
}
