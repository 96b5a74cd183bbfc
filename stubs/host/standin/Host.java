/*
 * The host's part of a run under Robolectric, shared by the start runner and the tests: it starts
 * the server stand-in, points the app's Ion at it as its HTTP proxy, registers the MediaStore
 * stand-in, and runs the main looper until a condition holds.
 */
package standin;

import android.content.Context;
import android.os.Looper;

import com.koushikdutta.ion.Ion;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    private static ApiServer server;

    /** The server stand-in, started once and emptied for each run. */
    public static ApiServer start(Context context) throws IOException {
        if (server == null) {
            server = new ApiServer();
        }
        server.users.clear();
        server.otps.clear();
        server.logs.clear();
        Ion.getDefault(context).configure().proxy("127.0.0.1", server.getPort());
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        return server;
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
