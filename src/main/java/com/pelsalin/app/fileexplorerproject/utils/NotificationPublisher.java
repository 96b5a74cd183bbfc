/*
 * Posts a notification through Helper.sendnotification for every broadcast it receives, without
 * reading the intent's contents.
 */
package com.pelsalin.app.fileexplorerproject.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationPublisher extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Helper.sendnotification(context);
    }
}
