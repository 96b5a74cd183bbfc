/*
 * Static helpers shared across the app: toasts, a connectivity check, media store cleanup, day
 * arithmetic on yyyy-MM-dd strings, the stored current date, and the shelf-life reminder shown as
 * a dialog or a notification. setTheDate writes through PrefrenceHelper, so PrefrenceHelper.init
 * must run first, as the application class does on attach.
 */
package com.pelsalin.app.fileexplorerproject.utils;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.widget.Toast;

import com.pelsalin.app.fileexplorerproject.R;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class Helper {
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;
    private static final String CHANNEL_ID = "DATA SHELF LIFE";

    public static void showShortToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Removes the file's row from the media store, so lists built from it no longer show it.
     */
    public static void deleteFileFromMediaStore(ContentResolver contentResolver, File file) {
        // Matches on the absolute path in the DATA column of the external files table; a path with
        // no row deletes nothing.
        contentResolver.delete(MediaStore.Files.getContentUri("external"),
                MediaStore.Files.FileColumns.DATA + "=?", new String[]{file.getAbsolutePath()});
    }

    /**
     * Whole days between two yyyy-MM-dd dates, in either order; 0 when one cannot be read.
     */
    public static int subtractDays(String firstDate, String secondDate) {
        // Parsing in UTC keeps every day exactly 24 hours, so a daylight-saving shift can't make
        // toDays round a day down. Example: "2024-05-27" minus "2024-04-27" is 2592000000 ms,
        // which is 30 days; swapping the two gives -30, and abs turns it into 30.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            long millis = format.parse(firstDate).getTime() - format.parse(secondDate).getTime();
            return (int) Math.abs(TimeUnit.MILLISECONDS.toDays(millis));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Stores the date (its yyyy-MM-dd part) as "current_date" and returns it.
     */
    public static String setTheDate(String date) {
        // Keeps the first ten characters, the length of yyyy-MM-dd, so "2024-05-27 10:00" is
        // stored as "2024-05-27". Strings of ten characters or fewer are stored as given.
        String day = date.length() > 10 ? date.substring(0, 10) : date;
        PrefrenceHelper.getInstance().setValue("current_date", day);
        return day;
    }

    public static void showAlertDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("Data Shelf Life")
                .setMessage("Your 30 days files will be deleted on the 5th of this month. Please move your important files to another shelf.")
                .setPositiveButton("OK", null)
                .show();
    }

    public static void sendnotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O, and from there on a notification needs
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("File Explorer")
                .setContentText("Your 30 days files will be deleted on the 5th. Please save your important files.")
                .setSmallIcon(R.mipmap.ic_launcher);
        // The fixed id 0 means each call replaces the last reminder instead of adding another.
        manager.notify(0, builder.build());
    }
}
