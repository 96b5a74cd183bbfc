/*
 * Sets up the daily alarm again after the device restarts, since the system clears alarms on
 * reboot.
 */
package com.pelsalin.app.fileexplorerproject.deletedata;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class DeviceBootReceiver extends BroadcastReceiver {


    // Schedules MyAlarm to fire daily at 22:00.
    private void setAlarm(Context context) {

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, MyAlarm.class);
        // Request code 0 and flags 0 give the same PendingIntent on each call, so setting it again
        // replaces the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, intent, 0);

        Calendar calendar = Calendar.getInstance();

        // Today's date is kept, so if boot comes at 23:30 the 22:00 start is already past and the
        // first broadcast fires at once, then every 24 hours.
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        // RTC does not wake a sleeping device, so the broadcast can be delivered late.
        alarmManager.setRepeating(AlarmManager.RTC, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the boot broadcast schedules the alarm; any other action is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            // Set the alarm here.
            setAlarm(context);
        }
    }
}
