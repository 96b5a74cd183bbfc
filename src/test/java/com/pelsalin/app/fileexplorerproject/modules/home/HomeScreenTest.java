/*
 * Checks what home shows and sends once the fixture's files are in place. It covers the size on
 * each shelf card, the first report to the server, the observer home registers, and the path from
 * each card to a list and to a viewer. Every test starts home through startHome and leaves each
 * list with two back calls, so each loop pass starts from the home screen again.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.utils.ObservableObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeFixture {

    @Test
    public void homeCountsEveryFileOnItsShelfAndReportsTheMonth() {
        startHome();
        // 30 days: 2+3+5+6+8+9+11+12 KB; 1 year: 4+13; 5 years: 7; forever: 10.
        assertEquals("FREE UP 56.00 KB", ((TextView) home.findViewById(R.id.oneMonthFree)).getText().toString());
        assertEquals("FREE UP 17.00 KB", ((TextView) home.findViewById(R.id.yearFree)).getText().toString());
        assertEquals("FREE UP 7.00 KB", ((TextView) home.findViewById(R.id.fiveYearFree)).getText().toString());
        assertEquals("10.00 KB", ((TextView) home.findViewById(R.id.ForEverFree)).getText().toString());

        // The report can arrive after the cards are filled, so the test waits for the first log;
        // its total_filesize covers all twelve files, 2 through 13 KB, which sum to 90 KB.
        Host.waitFor(() -> !server.logs.isEmpty());
        Map<String, String> report = server.logs.get(0);
        assertEquals("7", report.get("users_id"));
        assertEquals("", report.get("extension"));
        assertEquals("90.00 KB", report.get("total_filesize"));
        assertEquals("1", report.get("status"));
    }

    @Test
    public void closingHomeLetsGoOfTheObservable() {
        startHome();
        int observers = ObservableObject.getInstance().countObservers();
        // Taking the activity through pause, stop and destroy must remove exactly the one observer
        // it added to the shared ObservableObject.
        controller.pause().stop().destroy();
        assertEquals(observers - 1, ObservableObject.getInstance().countObservers());
    }

    @Test
    public void eachCardOpensItsShelfAndEachTypeListShowsThatShelfsFiles() {
        startHome();
        // Sixteen round trips, one per shelf and kind; the message shelf + " " + kind names the
        // failing pair.
        for (Shelf shelf : Shelf.values()) {
            for (Kind kind : Kind.values()) {
                tap(shelf.card);
                assertEquals(shelf.screen, shown().getClass());
                tap(kind.card);
                assertEquals(kind.screen, shown().getClass());
                assertEquals(shelf + " " + kind, names(shelf, kind), titles(kind));
                back();
                back();
            }
        }
    }

    @Test
    public void tappingAFileOpensItInAViewerThroughTheFileProvider() {
        startHome();
        for (Kind kind : Kind.values()) {
            open(Shelf.MONTH, kind);
            // Uses the first row of each 30-day list, which the fixture fills with two files of
            // every kind.
            View row = list(kind).getChildAt(0);
            String name = ((TextView) row.findViewById(kind.title)).getText().toString();
            row.findViewById(kind.row).performClick();
            Intent view = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            Uri uri = view.getData();
            assertEquals("content", uri.getScheme());
            assertEquals("com.example.asd.fileprovider", uri.getAuthority());
            // The URI must be a content URI from the app's file provider, not a file path, and its
            // path must end with the tapped file's name.
            assertTrue(uri.getPath(), uri.getPath().endsWith("/" + name));
            assertEquals(kind.mime, view.getType());
            back();
            back();
        }
    }
}
