package com.pelsalin.app.fileexplorerproject.modules.home;

import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;

import standin.ApiServer;
import standin.Host;

import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.card;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.pick;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.put;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The scheduled 30-day delete on the 5th and the warning on the 2nd/3rd. */
@RunWith(RobolectricTestRunner.class)
public class MonthlyDeleteTest {
    ApiServer server;

    @Before
    public void setUp() throws Exception {
        // isrefresh is static and carries over from earlier tests.
        HomeActivity.isrefresh = false; // static; a refresh in an earlier test would skip the delete
        server = Host.start(RuntimeEnvironment.getApplication());
    }

    /**
     * The date is set before the start, since home reads it while it starts.
     */
    static HomeActivity startHomeOn(String date, String monthCard) {
        PrefrenceHelper.getInstance().setValue("current_date", date);
        return startHome(monthCard);
    }

    @Test
    public void onTheFifthHomeDeletesThirtyDayFilesFirstSeenThirtyOrMoreDaysBefore() throws Exception {
        File[] old = {put("DCIM/old.jpg", 3072), put("Music/old.mp3", 4096), put("Movies/old.mp4", 5120), put("Documents/old.pdf", 6144)};
        // The first start records when each old file was first seen.
        startHomeOn("2024-02-04", "FREE UP 18.00 KB");
        File[] recent = {put("DCIM/new.jpg", 2048), put("Music/new.mp3", 2048), put("Movies/new.mp4", 2048), put("Documents/new.pdf", 2048)};
        // 18 + 8 = 26 KB. This is a 5th, but no file is 30 days old yet, so nothing is deleted.
        startHomeOn("2024-02-05", "FREE UP 26.00 KB");

        // 2024 is a leap year, so 03-05 is 30 days after 02-04 and 29 after 02-05. Only the four 2
        // KB files are left: 8 KB.
        startHomeOn("2024-03-05", "FREE UP 8.00 KB");
        for (File file : old) {
            assertFalse(file.getName(), file.exists()); // first seen 30 days before
        }
        for (File file : recent) {
            assertTrue(file.getName(), file.exists()); // first seen 29 days before
        }
        // The scheduled report gives delete_size with one decimal ("18.0"), unlike the manual
        // "18.00".
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "18.0".equals(log.get("delete_size"))));
        Map<String, String> log = server.logs.stream().filter(l -> "18.0".equals(l.get("delete_size"))).findFirst().get();
        assertEquals("1", log.get("type"));
        assertEquals("image, Document, Audio, Video", log.get("name"));
    }

    @Test
    public void onTheFifthFilesOfOneKilobyteOrLessAreDeletedAndReported() throws Exception {
        File doc = put("Documents/small.pdf", 600), image = put("DCIM/small.png", 800);
        // 600 + 800 = 1400 bytes = 1.367 KB, shown as 1.37; a .png counts as an image.
        startHomeOn("2024-02-04", "FREE UP 1.37 KB");
        startHomeOn("2024-03-05", "FREE UP 0.00 Bytes");
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "1.37".equals(log.get("delete_size"))));
        assertFalse(doc.exists() || image.exists());
        Map<String, String> log = server.logs.stream().filter(l -> "1.37".equals(l.get("delete_size"))).findFirst().get();
        assertEquals("image, Document", log.get("name"));
        // 800 / 1024 = 0.781, shown as 0.78.
        assertEquals("0.78 KB", log.get("image_size"));
        assertEquals("0.59 KB", log.get("doc_size"));
    }

    @Test
    @Config(qualifiers = "de-rDE")
    public void onTheFifthAGermanPhoneDeletesAndReportsWithADecimalPoint() throws Exception {
        File image = put("DCIM/a.jpg", 3072);
        // The card follows the German locale and uses a comma, while the report below still uses
        // points.
        startHomeOn("2024-02-04", "FREE UP 3,00 KB");
        startHomeOn("2024-03-05", "FREE UP 0,00 Bytes");
        Host.waitFor(() -> server.logs.stream().anyMatch(log -> "3.0".equals(log.get("delete_size"))));
        assertFalse(image.exists());
        assertEquals("3.00 KB", server.logs.stream().filter(l -> "3.0".equals(l.get("delete_size"))).findFirst().get().get("image_size"));
    }

    /**
     * The warning on the 2nd appears when home starts; a refresh later that day must not show it
     * again.
     */
    @Test
    public void onTheSecondTheWarningShowsOnce() throws Exception {
        put("DCIM/a.jpg", 3072);
        HomeActivity home = startHomeOn("2024-03-02", "FREE UP 3.00 KB");
        assertEquals(1, warnings());

        put("DCIM/b.jpg", 2048);
        pick(home, "Refresh");
        Host.waitFor(() -> card(home, R.id.oneMonthFree).equals("FREE UP 5.00 KB"));
        assertEquals(1, warnings());
    }

    /**
     * Counts every AlertDialog shown so far in the test whose message names the 5th.
     */
    static long warnings() {
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog && ((TextView) d.findViewById(android.R.id.message))
                .getText().toString().contains("will be deleted on the 5th")).count();
    }
}
