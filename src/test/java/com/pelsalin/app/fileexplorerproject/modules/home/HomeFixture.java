/*
 * Puts twelve small files on emulated external storage and drives HomeActivity the way a user
 * does, for the home tests that extend it. Before each test, putFilesOnThePhone writes every FILES
 * entry to disk. For each file not on the 30-day shelf, it also stores a one-item list in
 * preferences under a key built from the shelf and the kind. Shelf and Kind hold the view ids and
 * fragment classes a test needs to tap its way to a list and read it, and names gives the expected
 * file names from FILES. startHome must run before tap, back, open, list or titles, since they all
 * use the home field it sets.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.app.Dialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.AudioFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.DocumentFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.FiveYearFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ForeverFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.Homefagment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.MonthAllFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.VideoFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.YearFragment;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.ApiServer;
import standin.Host;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The phone's files and the steps a user takes on the home screen, shared by the home tests. */
abstract class HomeFixture {
    /**
     * Declared in the same order as SHELF_KEYS so ordinal() indexes the matching key; card is the
     * home screen card, screen the fragment it opens, footer the label that moves selected files
     * to this shelf.
     */
    enum Shelf {
        MONTH(R.id.card1, MonthAllFragment.class, R.id.month), YEAR(R.id.card2, YearFragment.class, R.id.oneYear),
        FIVE_YEAR(R.id.card3, FiveYearFragment.class, R.id.fiveYear), FOREVER(R.id.card4, ForeverFragment.class, R.id.forever);
        final int card, footer;
        final Class<? extends Fragment> screen;
        Shelf(int card, Class<? extends Fragment> screen, int footer) {
            this.card = card;
            this.screen = screen;
            this.footer = footer;
        }
    }

    /**
     * Declared in the same order as KEYS; card opens the kind's list from a shelf screen, list is
     * its RecyclerView, row the view that takes clicks and long presses, checkbox selects it,
     * title shows the file name and mime is the type a viewer intent must carry.
     */
    enum Kind {
        IMAGE("jpg", R.id.image_iv, ImageFragment.class, R.id.imageRecycler, R.id.headerLl, R.id.img_checkbox, R.id.image_title, "image/*"),
        AUDIO("mp3", R.id.audio_iv, AudioFragment.class, R.id.audioRecycler, R.id.headerRl, R.id.audio_checkbox, R.id.media_title, "audio/*"),
        VIDEO("mp4", R.id.video_iv, VideoFragment.class, R.id.videoRecycler, R.id.headerRl, R.id.video_checkbox, R.id.video_title, "video/*"),
        DOC("pdf", R.id.doc_iv, DocumentFragment.class, R.id.gallery_rv, R.id.docRl, R.id.doc_checkbox, R.id.lr_tvFileName, "application/pdf");
        final String extension, mime;
        final int card, list, row, checkbox, title;
        final Class<? extends Fragment> screen;
        Kind(String extension, int card, Class<? extends Fragment> screen, int list, int row, int checkbox, int title, String mime) {
            this.extension = extension;
            this.card = card;
            this.screen = screen;
            this.list = list;
            this.row = row;
            this.checkbox = checkbox;
            this.title = title;
            this.mime = mime;
        }
    }

    /** name, size in KB, and the shelf it was moved to earlier (stored as the app stores it), or the default. */
    static final Object[][] FILES = {
            {"DCIM/a.jpg", 2, Shelf.MONTH}, {"DCIM/b.jpg", 3, Shelf.MONTH}, {"DCIM/c.jpg", 4, Shelf.YEAR},
            {"Music/d.mp3", 5, Shelf.MONTH}, {"Music/e.mp3", 6, Shelf.MONTH}, {"Music/f.mp3", 7, Shelf.FIVE_YEAR},
            {"Movies/g.mp4", 8, Shelf.MONTH}, {"Movies/h.mp4", 9, Shelf.MONTH}, {"Movies/i.mp4", 10, Shelf.FOREVER},
            {"Documents/j.pdf", 11, Shelf.MONTH}, {"Documents/k.pdf", 12, Shelf.MONTH}, {"Documents/l.pdf", 13, Shelf.YEAR}};
    /**
     * Key parts: a shelf's stored list lives under SHELF_KEYS[shelf.ordinal()] +
     * KEYS[kind.ordinal()], so FOREVER with VIDEO gives "forevervideo"; reordering either enum
     * breaks the match.
     */
    static final String[] KEYS = {"image", "audio", "video", "doc"};
    static final String[] SHELF_KEYS = {"onemonth", "oneyear", "fiveyear", "forever"};

    /**
     * Set in putFilesOnThePhone; tests read the reports it collected from its logs.
     */
    ApiServer server;
    /**
     * Both are replaced by every startHome call, so a second call in one test points all later
     * taps at the new activity.
     */
    ActivityController<HomeActivity> controller;
    HomeActivity home;

    @Before
    public void putFilesOnThePhone() throws Exception {
        server = Host.start(RuntimeEnvironment.getApplication());
        // Robolectric keeps the app's static fields from test to test; an app start has them fresh.
        HomeActivity.isrefresh = false;
        Homefagment.deleteType = 0;
        PrefrenceHelper preferences = PrefrenceHelper.getInstance();
        preferences.setValue("current_date", "2024-06-10");
        preferences.setValue("user_id", "7");
        // For {"DCIM/c.jpg", 4, Shelf.YEAR} this writes 4096 zero bytes and stores a list holding
        // its path under "oneyearimage"; MONTH files are stored nowhere and still count on the
        // 30-day card.
        for (Object[] entry : FILES) {
            File file = file((String) entry[0]);
            // Creates DCIM, Music, Movies and Documents on first use; folders that already exist
            // are left as they are.
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[(Integer) entry[1] * 1024]);
            }
            Shelf shelf = (Shelf) entry[2];
            if (shelf != Shelf.MONTH) {
                ImagesBean bean = new ImagesBean();
                bean.setImagePath(file.getAbsolutePath());
                bean.setDate("2024-05-20");
                List<ImagesBean> stored = new ArrayList<>();
                stored.add(bean);
                // Each non-month key gets exactly one file in FILES, so writing a fresh one-item
                // list never drops another file; a second file on the same shelf and kind would
                // replace the first.
                preferences.setValue(SHELF_KEYS[shelf.ordinal()] + KEYS[kind(file.getName()).ordinal()], stored);
            }
        }
    }

    static File file(String name) {
        return new File(Environment.getExternalStorageDirectory(), name);
    }

    /**
     * Matches the extension after a dot, so "a.jpg" gives IMAGE; a name with any other extension
     * throws IllegalArgumentException.
     */
    static Kind kind(String name) {
        for (Kind kind : Kind.values()) {
            if (name.endsWith("." + kind.extension)) {
                return kind;
            }
        }
        throw new IllegalArgumentException(name);
    }

    /** Starts the app's home screen and waits until its progress dialog has counted the files. */
    HomeActivity startHome() {
        // setup() takes the activity through create, start and resume before the dialog is looked
        // up.
        controller = Robolectric.buildActivity(HomeActivity.class).setup();
        home = controller.get();
        Dialog progress = ShadowDialog.getLatestDialog();
        // Fails at once if the latest dialog is not the progress dialog, since the wait below
        // would then watch the wrong one.
        assertTrue(progress instanceof android.app.ProgressDialog);
        Host.waitFor(() -> !progress.isShowing());
        return home;
    }

    void tap(int id) {
        home.findViewById(id).performClick();
        // Idling the main looper runs the fragment transaction and any posted work the click
        // started before the test reads the screen.
        idle();
    }

    void back() {
        // Calls onBackPressed directly rather than sending key events; each call leaves one
        // screen, so two calls go from a kind list back to home.
        home.onBackPressed();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment shown() {
        return home.getSupportFragmentManager().findFragmentById(R.id.home_container);
    }

    /** From the home screen: the shelf's card, then the kind's card. */
    void open(Shelf shelf, Kind kind) {
        tap(shelf.card);
        tap(kind.card);
    }

    RecyclerView list(Kind kind) {
        RecyclerView list = home.findViewById(kind.list);
        // Measuring and laying out at a fixed 1080 by 1920 makes the RecyclerView create its rows
        // as child views; only rows that fit in that height are read by titles.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The titles the open list shows, sorted. */
    List<String> titles(Kind kind) {
        RecyclerView list = list(kind);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(kind.title)).getText().toString());
        }
        // Sorted so the comparison with names does not depend on the adapter's row order.
        Collections.sort(titles);
        return titles;
    }

    /** The names the fixture put on the shelf for the kind, sorted. */
    static List<String> names(Shelf shelf, Kind kind) {
        List<String> names = new ArrayList<>();
        for (Object[] entry : FILES) {
            String name = new File((String) entry[0]).getName();
            // entry[2] == shelf compares enum constants by identity; the names come out in FILES
            // order, which is already alphabetical within each shelf and kind, so they line up
            // with the sorted titles.
            if (entry[2] == shelf && kind(name) == kind) {
                names.add(name);
            }
        }
        return names;
    }
}
