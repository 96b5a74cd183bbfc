/*
 * Feeds a ViewPager with welcome pages built from a list of WelcomeScreen items. Each page is
 * inflated on demand, filled with its item's image and caption, and added to the pager's
 * container. The inflated view is itself the key object, which isViewFromObject compares by
 * identity and destroyItem removes.
 */
package com.pelsalin.app.fileexplorerproject.modules.login.fragment;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.pojo.WelcomeScreen;

import java.util.ArrayList;

/**
 * Pages through the welcome screens, one image and caption each.
 */
public class WelcomeScreenAdapter extends PagerAdapter {
    private final Context context;
    private final ArrayList<WelcomeScreen> screens;

    /**
     * The list is held by reference, so its size at each getCount call sets the page count.
     */
    public WelcomeScreenAdapter(Context context, ArrayList<WelcomeScreen> screens) {
        this.context = context;
        this.screens = screens;
    }

    @Override
    public int getCount() {
        return screens.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with attachToRoot false and then calling addView adds the view exactly once,
        // which is what PagerAdapter expects instantiateItem to do.
        View view = LayoutInflater.from(context).inflate(R.layout.item_welcome_screen, container, false);
        ((ImageView) view.findViewById(R.id.iv_welcome)).setImageResource(screens.get(position).getImage());
        ((TextView) view.findViewById(R.id.tv_welcome)).setText(screens.get(position).getText());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
