/*
 * Checks the shelf-life alarms, receivers and worker under Robolectric. Each test drives the code
 * through the framework, by building HomeActivity or broadcasting an intent and then idling the
 * main looper so receivers run. The results are read from the shadow AlarmManager and
 * NotificationManager, the external storage files, the media store, the preferences and the
 * ApiServer's request log. The cleanup tests date their "onemonthimage" entries relative to the
 * stored current date, so the expiry boundary is the same whichever day the suite runs.
 */
package com.pelsalin.app.fileexplorerproject.deletedata;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.NotificationPublisher;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import standin.ApiServer;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmsTest {
    /**
     * Both services come from the application the tests run in, so their shadows see whatever the
     * code under test scheduled or posted.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @Test
    public void openingHomeSchedulesDailyCleanupAndTheEndOfMonthReminderAt1255() throws Exception {
        // current_date is written before Host.start and the activity build, because the home
        // screen reads it when it is built.
        PrefrenceHelper.getInstance().setValue("current_date", "2024-05-27");
        Host.start(app);
        Robolectric.buildActivity(HomeActivity.class).setup();

        // alarmFor also fails if the receiver was scheduled more than once, so scheduling twice on
        // a single launch fails here.
        assertEquals(AlarmManager.INTERVAL_DAY, alarmFor(MyAlarm.class).getIntervalMs());
        ScheduledAlarm reminder = alarmFor(NotificationPublisher.class);
        assertEquals(AlarmManager.INTERVAL_DAY, reminder.getIntervalMs());
        assertTime(reminder, 12, 55);
    }

    @Test
    public void bootCompletedSchedulesCleanupAt22DailyAndOtherActionsDoNothing() {
        // A PACKAGE_REPLACED intent sent explicitly to DeviceBootReceiver must schedule nothing,
        // which shows the receiver checks the action rather than reacting to any broadcast it
        // gets.
        broadcast(new Intent(app, DeviceBootReceiver.class).setAction(Intent.ACTION_MY_PACKAGE_REPLACED));
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());

        // This intent is implicit, so it reaches DeviceBootReceiver only through its manifest
        // filter for BOOT_COMPLETED.
        broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        ScheduledAlarm cleanup = alarmFor(MyAlarm.class);
        assertEquals(AlarmManager.INTERVAL_DAY, cleanup.getIntervalMs());
        assertTime(cleanup, 22, 0);
    }

    @Test
    public void cleanupDeletesExpiredMonthFilesKeepsNewerOnesReportsAndNotifies() throws Exception {
        // Robolectric makes the manifest's receivers when the application starts, so MyAlarm reads
        // the "current_date" the application stored then: today.
        LocalDate today = LocalDate.parse(PrefrenceHelper.getInstance().getStringValue("current_date", ""));
        // The boundary under test: a file dated 30 days before today is expired and one dated 29
        // days before is kept. Both files are 4096 bytes, so the saved shelves total 8 KB before
        // the sweep.
        ApiServer server = Host.start(app);
        File expired = file("DCIM/old.jpg"), recent = file("DCIM/new.jpg");
        PrefrenceHelper.getInstance().setValue("onemonthimage",
                Arrays.asList(bean(expired, today.minusDays(30)), bean(recent, today.minusDays(29))));

        // The explicit intent runs MyAlarm, but the sweep finishes asynchronously, so the test
        // waits until a notification appears before checking the results.
        broadcast(new Intent(app, MyAlarm.class));
        Host.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        assertFalse(expired.exists());
        assertTrue(recent.exists());
        assertEquals(Collections.singletonList(recent.getPath()), mediaStorePaths());
        List<ImagesBean> kept = PrefrenceHelper.getInstance().getListValue("onemonthimage");
        assertEquals(1, kept.size());
        assertEquals(recent.getPath(), kept.get(0).getImagePath());
        // The first logged request is the deletion report; 4096 bytes show as "4.00 KB", with
        // "4.0" as the plain kilobyte count.
        Map<String, String> report = server.logs.get(0);
        assertEquals("image", report.get("name"));
        assertEquals("4.00 KB", report.get("image_size"));
        assertEquals("4.0", report.get("delete_size"));
        assertEquals("8.00 KB", report.get("total_filesize")); // the saved shelves before the sweep
        assertEquals("Data deleted Sucesssfully", title(shadowOf(notifications).getAllNotifications().get(0)));
    }

    /** Sizes are sent with a decimal point on a German phone too, and files of 1 KB or less count. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void cleanupOnAGermanPhoneDeletesAndReportsAFileOfOneKilobyteOrLess() throws Exception {
        LocalDate today = LocalDate.parse(PrefrenceHelper.getInstance().getStringValue("current_date", ""));
        ApiServer server = Host.start(app);
        File small = file("DCIM/small.jpg");
        // These 600 bytes overwrite the 4096 that file() wrote, giving 600 / 1024 = 0.5859, which
        // rounds to 0.59 KB.
        Files.write(small.toPath(), new byte[600]);
        PrefrenceHelper.getInstance().setValue("onemonthimage", Collections.singletonList(bean(small, today.minusDays(30))));

        broadcast(new Intent(app, MyAlarm.class));
        Host.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        assertFalse(small.exists());
        Map<String, String> report = server.logs.get(0);
        // Under the de-DE locale a default number format would write "0,59", so these assertions
        // require a decimal point in every size.
        assertEquals("0.59 KB", report.get("image_size"));
        assertEquals("0.59", report.get("delete_size"));
        assertEquals("0.59 KB", report.get("total_filesize"));
    }

    @Test
    public void reminderPostsTheNotification() {
        // Broadcasting straight to NotificationPublisher skips the alarm and checks only what the
        // receiver posts.
        broadcast(new Intent(app, NotificationPublisher.class));
        Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your 30 days files will be deleted on the 5th. Please save your important files.",
                reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    /**
     * WorkManager itself can't start here (its database needs Room, which is not served), so the
     * worker is made and started the way its WorkerWrapper does: by class name through the default
     * WorkerFactory, then startWork(), which runs doWork() on the background executor.
     */
    @Test
    public void workerRunsAsWorkManagerWouldAndPostsAlarmFire() throws Exception {
        // The single-thread executor becomes the worker's background executor, where startWork
        // runs doWork; the input data and tag list are empty.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.<String>emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(),
                new WorkManagerTaskExecutor(), WorkerFactory.getDefaultWorkerFactory());
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(app, MyWorker.class.getName(), params);

        // The 10-second limit stops a hung doWork from blocking the suite; a success result plus
        // the "Alarm fire" notification shows that doWork ran to the end.
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get(10, TimeUnit.SECONDS));
        assertEquals("Alarm fire", title(shadowOf(notifications).getAllNotifications().get(0)));
    }

    /**
     * sendBroadcast only queues the intent; idling the main looper delivers it, so the receiver
     * has run by the time this returns.
     */
    private void broadcast(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The one alarm whose PendingIntent broadcasts to the receiver. */
    private ScheduledAlarm alarmFor(Class<?> receiver) {
        ScheduledAlarm found = null;
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            // Matches on the component class of the intent saved in each PendingIntent, so each
            // alarm is tied to the receiver it will wake.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                assertNull("scheduled once", found);
                found = alarm;
            }
        }
        assertNotNull(found);
        return found;
    }

    private static void assertTime(ScheduledAlarm alarm, int hour, int minute) {
        // Reads the trigger time in the default time zone and compares hour and minute as "h:m"
        // text, so 22:00 is "22:0" on both sides.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(hour + ":" + minute, at.get(Calendar.HOUR_OF_DAY) + ":" + at.get(Calendar.MINUTE));
    }

    private static File file(String path) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs creates DCIM under external storage if it is missing, and each file gets 4096
        // zero bytes.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[4096]);
        return file;
    }

    private static ImagesBean bean(File file, LocalDate date) {
        ImagesBean bean = new ImagesBean();
        bean.setImagePath(file.getPath());
        bean.setImageName(file.getName());
        // LocalDate.toString gives ISO yyyy-MM-dd, the format Helper.subtractDays parses.
        bean.setDate(date.toString());
        return bean;
    }

    private List<String> mediaStorePaths() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = app.getContentResolver().query(MediaStore.Files.getContentUri("external"),
                new String[]{MediaStore.Files.FileColumns.DATA}, MediaStore.Files.FileColumns.MEDIA_TYPE + "!=0", null, null)) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    private static String title(Notification notification) {
        return notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString();
    }
}
