/*
 * Runs the app's first two screens under Robolectric and saves each one as a PNG. It starts Host
 * with the application, finds the launcher activity by resolving a MAIN/LAUNCHER intent in the
 * app's package, then builds, sets up and draws it. It then clicks tv_next and builds whichever
 * activity that click started, using the same intent, and draws that one too.
 */
package com.pelsalin.app.fileexplorerproject;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import standin.Host;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: Robolectric as the Android host launches the manifest's launcher activity with the
 * stand-ins of stubs/host, saves what the screen shows as target/screen-1.png, taps "Next" and
 * saves the screen it opens as target/screen-2.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.start(RuntimeEnvironment.getApplication());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) takes the first match, and it throws if the package has no launcher activity.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class)).setup().get();
        save(activity, "target/screen-1.png");

        activity.findViewById(R.id.tv_next).performClick();
        // Robolectric does not start the next activity itself; the shadow records the intent so
        // the test can build it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        save(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get(),
                "target/screen-2.png");
    }

    private static void save(Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Draws the decor view at its laid-out size; a zero width or height after setup would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file);
    }
}
