package com.pelsalin.app.fileexplorerproject;

/**
 * One file on a shelf: its path, the date it was first seen (yyyy-MM-dd) and its names. Stored as
 * JSON through Gson, so the field names are the stored keys.
 */
public class ImagesBean {
    private String imagePath;
    /**
     * Must stay in yyyy-MM-dd: Helper.subtractDays parses it in that form and returns 0 for
     * anything else.
     */
    private String date;
    private String imageName;
    private String title;
    /**
     * Gson stores every non-transient field, so a saved list keeps this flag too.
     */
    private boolean selected;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
