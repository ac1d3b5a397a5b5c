/*
 * Gives tests a logged-in start, a loopback HTTP server that gives every request the same reply,
 * and a loop that pumps the paused main looper until a condition holds.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.ActivationRequest;
import app.core.App;
import app.util.AppUtils;
import stub.server.MediaServer;

/**
 * What tests share: the stand-in server, the start behind activation (a test's own call stores a
 * login reply and marks the device activated, as an accepted activation would), and waiting for
 * replies that arrive on the main looper.
 */
public final class Behind {
    /**
     * Also put into the stored login reply, so tests can check that requests carry it.
     */
    public static final String USER_AGENT = "MediaTest/1.0";

    private Behind() {
    }

    public static void activate() {
        MediaServer.ensureStarted();
        AppUtils.saveLoginData("{\"status\":100,\"message\":\"ok\",\"username\":\"CODE-1234\",\"user_agent\":\"" + USER_AGENT + "\"}");
        App.prefs.activated().set(true);
    }

    /**
     * Starts a server on this machine that answers every request with the status and the text run
     * through the request key's crypt, as the media server sends it, and points the app at it. The
     * caller stops it and clears media.server.url.
     */
    public static HttpServer replyWith(int status, String text) throws IOException {
        // Port 0 picks a free loopback port, read back below for the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // The reply is encrypted anew for each request, and the header announces the length of
            // these encrypted bytes.
            byte[] body = AppUtils.crypt(text, new ActivationRequest().getKey()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.setProperty("media.server.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(BooleanSupplier condition) {
        // Checked only after the condition fails, so a condition already true returns at once.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Advances looper time by 50 ms, running due tasks; the real 20 ms sleep gives server
            // and network threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
