package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.App;
import app.util.AppUtils;
import stub.server.MediaServer;

/**
 * What tests share: the stand-in server, the start behind activation (a test's own call stores a
 * login reply and marks the device activated, as an accepted activation would), and waiting for
 * replies that arrive on the main looper.
 */
public final class Behind {
    public static final String USER_AGENT = "MediaTest/1.0";

    private Behind() {
    }

    public static void activate() {
        MediaServer.ensureStarted();
        AppUtils.saveLoginData("{\"status\":100,\"message\":\"ok\",\"username\":\"CODE-1234\",\"user_agent\":\"" + USER_AGENT + "\"}");
        App.prefs.activated().set(true);
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
