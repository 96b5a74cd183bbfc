package com.pelsalin.app.fileexplorerproject;

import android.app.Application;
import android.content.Context;

import com.pelsalin.app.fileexplorerproject.utils.Helper;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Sets up the preferences and stores today as "current_date", which the home screen and the
 * alarms read when they are built. This happens on attach, before any receiver or activity of the
 * app is made.
 */
public class MyApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must come first, because setTheDate writes through PrefrenceHelper.getInstance(),
        // which is null until init runs.
        PrefrenceHelper.init(this);
        // Locale.US keeps ASCII digits whatever the phone's locale is.
        Helper.setTheDate(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
    }
}
