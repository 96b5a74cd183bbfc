/*
 * Tests home's dot menu against files written straight to emulated storage, without the shared
 * fixture. put writes files, startHome builds home and waits for the 30-day card to show a given
 * text, and pick opens the popup and clicks a row by its title. Delete is confirmed through the
 * alert dialog's positive button and checked by the files left on disk and by the report whose
 * type is "2". Refresh is checked by the 30-day card changing after a new file appears.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.Map;

import standin.ApiServer;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home's dot menu: "Delete" (after "yes") and "Refresh". */
@RunWith(RobolectricTestRunner.class)
public class ManualDeleteTest {

    /**
     * Writes size zero bytes, so the size on disk is exact and each card's text is known in
     * advance; missing folders are created first.
     */
    static File put(String path, int size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /** Starts home as after sign-in and waits until its scan has filled the 30-day card. */
    static HomeActivity startHome(String monthCard) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waiting on the card text rather than on a dialog lets a test start home more than once
        // in a row.
        Host.waitFor(() -> card(home, R.id.oneMonthFree).equals(monthCard));
        return home;
    }

    static String card(HomeActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Opens the dot menu and taps the row with the given title in the popup it shows. */
    static void pick(HomeActivity home, String title) {
        home.findViewById(R.id.dot_menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The popup's content view is the ListView of menu rows; performItemClick reaches its item
        // click listener with the row's own position and id, as a tap would.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) {
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        // Reached only when no row's title equals the given text exactly.
        throw new AssertionError("no " + title);
    }

    @After
    public void resetStaticRefreshFlag() {
        // isrefresh is static and survives from one Robolectric test to the next, so it is cleared
        // after each.
        HomeActivity.isrefresh = false;
    }

    @Test
    public void deleteAfterYesRemovesThirtyDayFilesAndReportsIt() throws Exception {
        ApiServer server = Host.start(RuntimeEnvironment.getApplication());
        PrefrenceHelper.getInstance().setValue("current_date", "2024-01-10");
        // Sizes in KB: 3, 4, 5 and 6 on the 30-day shelf, which sum to the 18.00 KB the card
        // shows, and 2 KB kept on the one-year shelf by the stored list below.
        File image = put("DCIM/a.jpg", 3072), audio = put("Music/b.mp3", 4096), video = put("Movies/c.mp4", 5120),
                doc = put("Documents/d.pdf", 6144), kept = put("DCIM/e.jpg", 2048);
        ImagesBean oneYear = new ImagesBean();
        oneYear.setImagePath(kept.getAbsolutePath());
        oneYear.setDate("2024-01-01");
        PrefrenceHelper.getInstance().setValue("oneyearimage", Collections.singletonList(oneYear));
        startHome("FREE UP 18.00 KB");
        // the shelf lists the delete works on are those home saved on an earlier visit
        HomeActivity home = startHome("FREE UP 18.00 KB");
        assertEquals("FREE UP 2.00 KB", card(home, R.id.yearFree));

        pick(home, "Delete");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits for the type "2" report; by then the four 30-day files must be gone while the
        // one-year image stays.
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "2".equals(log.get("type"))));
        for (File file : new File[]{image, audio, video, doc}) {
            assertFalse(file.getName(), file.exists());
        }
        assertTrue(kept.exists());
        Map<String, String> log = server.logs.stream().filter(l -> "2".equals(l.get("type"))).findFirst().get();
        // Only 30-day files are reported: 3.00 KB of image, 6.00 KB of document, and delete_size
        // 18.00 as the sum of all four.
        assertEquals("image, Document, Audio, Video", log.get("name"));
        assertEquals("3.00 KB", log.get("image_size"));
        assertEquals("6.00 KB", log.get("doc_size"));
        assertEquals("18.00", log.get("delete_size"));
    }

    /** Turning the phone makes home anew with no scan of its own; a 600-byte file is 0.59 KB. */
    @Test
    public void deleteAfterTheScreenTurnsReportsAFileOfOneKilobyteOrLess() throws Exception {
        ApiServer server = Host.start(RuntimeEnvironment.getApplication());
        PrefrenceHelper.getInstance().setValue("current_date", "2024-01-10");
        File doc = put("Documents/small.pdf", 600);
        // 600 is under 1024, so the card shows bytes; 600 / 1024 = 0.5859, which rounds to the
        // 0.59 checked below.
        startHome("FREE UP 600.00 Bytes");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        Host.waitFor(() -> card(controller.get(), R.id.oneMonthFree).equals("FREE UP 600.00 Bytes"));
        // recreate() replaces the activity as a screen turn does; later taps go to the new
        // instance.
        HomeActivity home = controller.recreate().get();
        Host.waitFor(() -> server.logs.size() == 3); // the month reports of the three scans

        pick(home, "Delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Matched on delete_size because the month reports already sit in the log ahead of it.
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "0.59".equals(log.get("delete_size"))));
        assertFalse(doc.exists());
        Map<String, String> log = server.logs.stream().filter(l -> "0.59".equals(l.get("delete_size"))).findFirst().get();
        assertEquals("2", log.get("type"));
        assertEquals("Document", log.get("name"));
        assertEquals("0.59 KB", log.get("doc_size"));
    }

    @Test
    public void refreshPicksUpAFileAddedMeanwhile() throws Exception {
        Host.start(RuntimeEnvironment.getApplication());
        PrefrenceHelper.getInstance().setValue("current_date", "2024-01-10");
        put("DCIM/a.jpg", 3072);
        HomeActivity home = startHome("FREE UP 3.00 KB");

        // Written after home has scanned, so only Refresh can add its 2 KB: 3 + 2 gives the 5.00
        // KB waited for.
        put("Music/b.mp3", 2048);
        pick(home, "Refresh");
        Host.waitFor(() -> card(home, R.id.oneMonthFree).equals("FREE UP 5.00 KB"));
    }
}
