/*
 * Checks the app's launch screen. The activity the manifest lists for the launcher shows a
 * three-page welcome pager, and its Next link opens LoginActivity and finishes it. Once that
 * activity is destroyed, its pager no longer turns. A second test lets the pager turn by itself
 * and works out which indicator dot is filled from the pixels the indicator draws into a bitmap.
 * That reading needs Robolectric's native graphics mode.
 */
package com.pelsalin.app.fileexplorerproject.modules.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.pelsalin.app.fileexplorerproject.R;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.LoginActivity;
import com.pelsalin.app.fileexplorerproject.modules.login.activity.WelcomeActivity;
import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @Test
    public void launcherShowsWelcomePagerAndNextOpensSignIn() throws Exception {
        // Resolves the launcher entry from the package's manifest instead of naming a class, so
        // the test checks which activity really opens first.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).setup();
        Activity welcome = controller.get();

        ViewPager pager = welcome.findViewById(R.id.view_pager);
        // Three pages; the first page's caption is read from the pager's first child.
        assertEquals(3, pager.getAdapter().getCount());
        TextView caption = pager.getChildAt(0).findViewById(R.id.tv_welcome);
        assertEquals("STORE GOLD FOREVER", caption.getText().toString());

        welcome.findViewById(R.id.tv_next).performClick();
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Next finishes the welcome screen as well as starting login.
        assertTrue(welcome.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(6000); // longer than the pager's period: a live timer would have moved it on
        shadowOf(Looper.getMainLooper()).idle();
        // Still page 0 after the wait, so destroying the activity stopped the automatic paging.
        assertEquals(0, pager.getCurrentItem());

        Activity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertNotNull(login.findViewById(R.id.emailEt));
        assertNotNull(login.findViewById(R.id.passwordEt));
        assertNotNull(login.findViewById(R.id.signinBtn));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pagerMovesOnByItselfEveryFiveSecondsAndTheIndicatorFollows() {
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = welcome.findViewById(R.id.view_pager);
        CirclePageIndicator indicator = welcome.findViewById(R.id.indicator);
        assertEquals(0, filledDot(indicator));

        // Waits for the first automatic turn, then notes the time to measure the next one.
        Host.waitFor(() -> pager.getCurrentItem() == 1);
        long pageOne = System.currentTimeMillis();
        Host.frames(welcome);
        assertEquals(1, filledDot(indicator));

        Host.waitFor(() -> pager.getCurrentItem() == 2);
        // The second turn must come within 7.5 seconds of the first, which fits a five-second
        // period with slack.
        assertTrue(System.currentTimeMillis() - pageOne < 7500);
    }

    /** The dot the indicator draws in its fill colour: three dots, 3 radii apart, centred. */
    private static int filledDot(CirclePageIndicator indicator) {
        Bitmap bitmap = Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888);
        indicator.draw(new Canvas(bitmap));
        float radius = indicator.getRadius();
        // Mirrors the indicator's centred layout: dot centres are 3 radii apart, so three dots
        // take 9 radii, half of that is 4.5, and one radius is added. With radius 10, no padding
        // and a width of 90, first is 10 + 45 − 45 = 10, and the dots sit at x 10, 40 and 70.
        float first = indicator.getPaddingLeft() + radius - 4.5f * radius
                + (indicator.getWidth() - indicator.getPaddingLeft() - indicator.getPaddingRight()) / 2f;
        for (int dot = 0; dot < 3; dot++) {
            // Samples each dot's centre pixel, one radius below the top padding, and returns the
            // first one that has exactly the fill colour.
            if (bitmap.getPixel((int) (first + dot * 3 * radius), (int) (indicator.getPaddingTop() + radius)) == indicator.getFillColor()) {
                return dot;
            }
        }
        // No dot centre carries the fill colour.
        return -1;
    }
}
