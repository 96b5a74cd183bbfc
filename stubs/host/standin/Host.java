/*
 * The host's part of a run under Robolectric, shared by the start runner and the tests: it starts
 * the server stand-in, points the app's Ion at it as its HTTP proxy, registers the MediaStore
 * stand-in, times the start of background work, runs the main looper until a condition holds,
 * and runs screen frames.
 */
package standin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.koushikdutta.ion.Ion;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static ApiServer server;

    /**
     * The server stand-in, started once and emptied for each run. An AsyncTask's background work
     * starts once the main thread has handled what it already had queued (the host picks this one
     * thread timing), so a run does not depend on which thread the machine's load lets go first.
     */
    public static ApiServer start(Context context) throws IOException {
        if (server == null) {
            server = new ApiServer();
        }
        server.users.clear();
        server.otps.clear();
        server.logs.clear();
        Ion.getDefault(context).configure().proxy("127.0.0.1", server.getPort());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        ShadowPausedAsyncTask.overrideExecutor(work -> new Handler(Looper.getMainLooper()).post(() -> AsyncTask.SERIAL_EXECUTOR.execute(work)));
        return server;
    }

    /**
     * A second of screen frames: the clock moves a frame at a time and the activity's window is
     * drawn each frame, as a device's screen does (the host draws nothing by itself). Drawing is
     * what drives scrolls and slides such as a ViewPager's page change or a drawer opening.
     */
    public static void frames(Activity activity) {
        View window = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            window.draw(canvas);
        }
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
