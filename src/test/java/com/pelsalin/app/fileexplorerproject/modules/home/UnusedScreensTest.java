/*
 * Hosts screens that home never opens by itself inside a running HomeActivity and checks that they
 * work with its shelf lists. Setup writes one real 40 by 30 JPEG so the image viewer has something
 * to decode, then waits until home's 30-day card shows that file's size. showAndTapFirst puts an
 * adapter's rows on screen and taps the first image. shownImage checks that ImageViewFragment
 * opened with that bitmap. moveFirst uses both to move the image to another shelf through the
 * viewer's labels, taking the shelf's paths from home's own list fields at call time.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.ImagesBean;
import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.adapter.GalleryAdapter;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.adapter.SixMonthAdapter;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.Homefagment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.ImageViewFragment;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.SettingFragment;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import standin.Host;

import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.card;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.pick;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.put;
import static com.pelsalin.app.fileexplorerproject.modules.home.ManualDeleteTest.startHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Screens nothing in the app opens, hosted in HomeActivity: the two image adapters, ImageViewFragment, SettingFragment. */
@RunWith(RobolectricTestRunner.class)
public class UnusedScreensTest {
    /**
     * Built in setup and used by every helper; the shelf lists the tests read are fields of it.
     */
    HomeActivity home;
    File image;

    @Before
    public void startHomeWithOnePhoto() throws Exception {
        Host.start(RuntimeEnvironment.getApplication());
        PrefrenceHelper.getInstance().setValue("current_date", "2024-01-10");
        // put with size 0 only creates the folder and an empty file, which the compressed bitmap
        // then fills.
        image = put("DCIM/photo.jpg", 0);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The JPEG's byte length depends on the encoder, so the expected card text is built with
        // the app's own formatSize rather than a fixed number.
        home = startHome("FREE UP " + Homefagment.formatSize(image.length()));
    }

    @After
    public void resetStaticRefreshFlagAndDeleteType() {
        // Both statics survive between Robolectric tests, and the moves, deletes and refreshes
        // here can change them.
        HomeActivity.isrefresh = false;
        Homefagment.deleteType = 0;
    }

    /** Shows the adapter's rows in a list on the home screen and taps the first row's image. */
    void showAndTapFirst(RecyclerView.Adapter<?> adapter, int imageId) {
        // A new RecyclerView added to home_container shows the adapter's rows; the idle after it
        // lets it lay out, so getChildAt(0) exists.
        RecyclerView list = new RecyclerView(home);
        list.setLayoutManager(new LinearLayoutManager(home));
        list.setAdapter(adapter);
        ((ViewGroup) home.findViewById(R.id.home_container)).addView(list);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView row = list.getChildAt(0).findViewById(imageId);
        // Fails clearly when the adapter's row has no view with the given id.
        assertNotNull(row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    ImageViewFragment shownImage() {
        Fragment shown = home.getSupportFragmentManager().findFragmentById(R.id.home_container);
        assertTrue(String.valueOf(shown), shown instanceof ImageViewFragment);
        // A width of 40 shows the bitmap came from the file written in setup.
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) shown.getView().findViewById(R.id.iv)).getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        return (ImageViewFragment) shown;
    }

    @Test
    public void galleryTapOpensTheImageWhichMovesToTheOneYearShelf() {
        ArrayList<String> paths = new ArrayList<>();
        // Taken from home.oneMonthArr, so the gallery lists what home counted for 30 days, which
        // is only the setup image.
        for (ImagesBean bean : home.oneMonthArr) {
            paths.add(bean.getImagePath());
        }
        showAndTapFirst(new GalleryAdapter("30 Days", home, paths), R.id.imageView);
        View view = shownImage().getView();
        // The viewer hides the label of the shelf the gallery was opened for, here 30 Days.
        assertEquals(View.GONE, view.findViewById(R.id.month).getVisibility());

        view.findViewById(R.id.oneYear).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof Homefagment);
        pick(home, "Refresh");
        // After Refresh the image's size moves to the one-year card and the 30-day card drops to
        // zero bytes.
        Host.waitFor(() -> card(home, R.id.yearFree).equals("FREE UP " + Homefagment.formatSize(image.length())));
        assertEquals("FREE UP 0.00 Bytes", card(home, R.id.oneMonthFree));
    }

    /** From a gallery of the shelf's images, opens the first and moves it with the given label. */
    void moveFirst(String shelf, ArrayList<ImagesBean> images, int label) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImagesBean bean : images) {
            paths.add(bean.getImagePath());
        }
        showAndTapFirst(new GalleryAdapter(shelf, home, paths), R.id.imageView);
        shownImage().getView().findViewById(label).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anImageMovedBackToThirtyDaysGoesWithHomesDelete() throws Exception {
        byte[] bytes = Files.readAllBytes(image.toPath());
        // One round per shelf: shelves[i], labels[i] and the list picked on the moveFirst line
        // below must stay in the same order.
        String[] shelves = {"1 Year", "5 Year", "Forever"};
        int[] labels = {R.id.oneYear, R.id.fiveYear, R.id.forever};
        for (int i = 0; i < shelves.length; i++) {
            moveFirst("30 Days", home.oneMonthArr, labels[i]);
            // Moving back uses the target shelf's own list and the month label, so the image
            // returns to 30 days.
            moveFirst(shelves[i], i == 0 ? home.oneYearArr : i == 1 ? home.fiveYearArr : home.foreverArr, R.id.month);
            pick(home, "Delete");
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // Delete removes 30-day files, so the image being gone shows the move back was kept.
            assertFalse(shelves[i], image.exists());

            // Restoring the same bytes and refreshing puts the image back on the 30-day list
            // before the next round; waiting for the scan dialog to close keeps the rounds from
            // overlapping.
            Files.write(image.toPath(), bytes);
            pick(home, "Refresh");
            Dialog scan = ShadowDialog.getLatestDialog();
            Host.waitFor(() -> !scan.isShowing());
        }
    }

    @Test
    public void sixMonthTapOpensTheImage() {
        ArrayList<String> paths = new ArrayList<>();
        paths.add(image.getAbsolutePath());
        // SixMonthAdapter takes plain paths and names its image view six_month_iv rather than
        // imageView.
        showAndTapFirst(new SixMonthAdapter(home, paths), R.id.six_month_iv);
        shownImage();
    }

    @Test
    public void settingSeekBarSetsTheDayCountOnOk() {
        home.replaceFragment(SettingFragment.newInstance());
        shadowOf(Looper.getMainLooper()).idle();
        TextView days = home.findViewById(R.id.selected_day);
        // Starts at 30; the text follows the seek bar's progress one to one, so 45 shows as "45".
        assertEquals("30", days.getText().toString());
        ((SeekBar) home.findViewById(R.id.seekbar)).setProgress(45);
        assertEquals("45", days.getText().toString());
        home.findViewById(R.id.okBtn).performClick();
        // selected_days is set during the click itself, while the swap back to Homefagment needs
        // the looper to run.
        assertEquals(45, home.selected_days);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof Homefagment);
    }
}
