/*
 * Drives the splash and login screens under Robolectric against a server that refuses activation
 * or sends an unreadable reply. Each test checks that the screen shows the message in an
 * AlertDialog, starts no other screen and does not finish. The first two tests use MediaServer on
 * its fixed port, and the third starts a one-off server for each status through Behind.replyWith.
 * The helpers wait for the dialog and then check that the screen stayed where it was.
 */
package app.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnevel.media.R;
import com.alnevel.media.modules.Login.LoginActivity_;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.Behind;
import app.core.App;
import stub.server.MediaServer;

/**
 * Activation is refused by the stand-in server: the splash screen and the login screen show its
 * message and move nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @After
    public void pointBackAtTheStandIn() {
        // Runs after every test, so a server URL set during one test is not left in place for the
        // next.
        System.clearProperty("media.server.url");
    }

    @Test
    public void activatedDeviceSendsItsStoredCodeAndStaysOnSplashWhenRefused() {
        MediaServer.ensureStarted();
        // These are set before the activity is built because setup() takes it through create,
        // start and resume in one call.
        App.prefs.activated().set(true);
        App.prefs.code().set("STORED-1");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertEquals("Activation is refused by this stand-in server.", waitForAlert());
        assertStays(splash);
    }

    @Test
    public void loginSendsTheTypedCodeAndStaysWhenRefused() {
        MediaServer.ensureStarted();
        LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();

        login.codeInput.setText("TYPED-2");
        login.findViewById(R.id.btnLogin).performClick();

        assertEquals("Activation is refused by this stand-in server.", waitForAlert());
        // The typed code is kept even though activation was refused, and the device stays not
        // activated.
        assertEquals("TYPED-2", App.prefs.code().get());
        assertFalse(App.prefs.activated().get());
        assertStays(login);
    }

    @Test
    public void unreadableReplyShowsTheErrorAndMovesNowhere() throws Exception {
        App.prefs.activated().set(true);
        for (int status : new int[]{200, 500}) {
            // 200: a reply that is only blanks after crypt; 500: no body for the app.
            HttpServer server = Behind.replyWith(status, " \n ");
            try {
                // Without this reset, the dialog from the 200 round would still be the latest in
                // the 500 round, and the wait would pass at once.
                ShadowDialog.reset();
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                assertEquals("حدث خطأ في الدخول", waitForAlert());
                assertStays(splash);
            } finally {
                server.stop(0);
            }
        }
    }

    private static String waitForAlert() {
        // The cast below relies on this condition having held when waitFor returns.
        Behind.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void assertStays(Activity screen) {
        // Here, staying means that no new screen was started and that this screen is not
        // finishing.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
