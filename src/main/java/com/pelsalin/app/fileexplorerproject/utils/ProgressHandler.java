package com.pelsalin.app.fileexplorerproject.utils;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.ColorRes;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;

import java.lang.ref.WeakReference;

/**
 * Changes the progress text colour by message code: 0 is colorPrimaryDark, 1 colorPrimary, 2
 * colorAccent; other codes do nothing.
 */
public class ProgressHandler extends Handler {

    /** The activity. */
    private WeakReference<HomeActivity> mActivity;
    /** The text progress. */
    private TextView textProgress;

    public ProgressHandler(HomeActivity activity) {
        // A weak reference lets the activity be collected while messages are still queued.
        mActivity = new WeakReference<HomeActivity>(activity);
    }

    /**
     * Get Color
     *
     * @param colorID
     *            The color id.
     *
     * @return The Color.
     */
    private int getColor(@ColorRes int colorID) {
        // Callers must have checked that the activity is still alive; here get() is not
        // null-checked.
        return mActivity.get().getResources().getColor(colorID);
    }

    /* (non-Javadoc)
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HomeActivity activity = mActivity.get();
        // Messages arriving after the activity is gone are dropped.
        if (activity == null) return;
        // The progress text belongs to the home screen's view, so it is looked up per message.
        textProgress = activity.findViewById(R.id.tv_bar);
        switch (msg.what) {
            case 0:
                textProgress.setTextColor(getColor(R.color.colorPrimaryDark));
                break;
            case 1:
                textProgress.setTextColor(getColor(R.color.colorPrimary));
                break;
            case 2:
                textProgress.setTextColor(getColor(R.color.colorAccent));
                break;
        }
    }
}
