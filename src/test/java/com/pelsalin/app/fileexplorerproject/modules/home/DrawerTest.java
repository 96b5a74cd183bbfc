/*
 * Drives the home screen's navigation drawer and back key and checks what each drawer item does.
 * Each test starts from a freshly built HomeActivity whose setup dialog has closed. It then uses
 * pick to open the drawer and tap an item by its visible text. About and How to use swap in a
 * titled text screen with a back icon, and either way out (icon or key) must restore the
 * Homefagment and hide that icon. Share is checked through the chooser intent the activity starts,
 * and the back key on home through its toast and finishing state.
 */
package com.pelsalin.app.fileexplorerproject.modules.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.home.activity.HomeActivity;
import com.pelsalin.app.fileexplorerproject.modules.home.fragment.Homefagment;
import com.pelsalin.app.fileexplorerproject.utils.PrefrenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private HomeActivity home;
    private DrawerLayout drawer;

    @Before
    public void openHome() throws Exception {
        Host.start(RuntimeEnvironment.getApplication());
        // An ordinary day: on the 2nd and 3rd home would also show its warning dialog.
        PrefrenceHelper.getInstance().setValue("current_date", "2024-06-10");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        drawer = home.findViewById(R.id.drawer_layout);
        // Each test starts only once the latest dialog, shown during setup, is no longer showing.
        Host.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // "Counting Files..."
    }

    @Test
    public void aboutShowsTheAboutTextAndTheBackIconReturnsHome() {
        pick("About");
        assertEquals("About", text(R.id.titleTv));
        assertEquals(home.getString(R.string.ABOUT), text(R.id.tv_about));

        home.findViewById(R.id.back).performClick();
        assertHome();
    }

    @Test
    public void howToUseShowsTheGuideAndTheBackKeyReturnsHome() {
        pick("How to use");
        assertEquals("How to use", text(R.id.titleTv));
        assertEquals(home.getString(R.string.how_to_use), text(R.id.tv_about));

        // Uses the key rather than the back icon, so both ways out of a drawer screen are covered
        // between the two tests.
        pressBack();
        assertHome();
    }

    @Test
    public void shareOffersTheAppThroughASendChooser() {
        pick("Share");
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as its EXTRA_INTENT extra; only that intent's
        // action and the start of its text are checked.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.app_name)));
    }

    @Test
    public void backOnHomeExitsOnlyWhenPressedTwiceWithin2500ms() {
        pressBack();
        assertEquals("Please click back again to exit", ShadowToast.getTextOfLatestToast());
        // 2600 ms is past the 2500 ms window, so the next press starts a new window instead of
        // exiting; the press after that falls inside it and finishes the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        pressBack();
        assertFalse(home.isFinishing());
        pressBack();
        assertTrue(home.isFinishing());
    }

    /** Opens the drawer with the menu icon and taps the item; the drawer closes, the back icon shows. */
    private void pick(String item) {
        home.findViewById(R.id.menuicon).performClick();
        // Host.frames(home) runs between each action and the drawer assertion after it, so the
        // opening and closing have run by the time isDrawerOpen is read.
        Host.frames(home);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ArrayList<View> found = new ArrayList<>();
        home.findViewById(R.id.nav_view).findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        Host.frames(home);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertEquals(View.VISIBLE, home.findViewById(R.id.back).getVisibility());
    }

    private void assertHome() {
        Host.frames(home);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof Homefagment);
        assertEquals(View.GONE, home.findViewById(R.id.back).getVisibility());
    }

    /**
     * Sends both the down and the up event, as a real key press does, so the activity handles them
     * through dispatchKeyEvent rather than a direct onBackPressed call.
     */
    private void pressBack() {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Casts to TextView, so it only suits ids of text views; every title and body check goes
     * through it.
     */
    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }
}
