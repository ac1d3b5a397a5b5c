/*
 * Walks the real launch path and prints what appears instead of asserting: the splash screen if
 * nothing follows it, else the next screen's texts, then optionally the reply to a typed code and
 * which screen remains.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnevel.media.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import app.ui.splash.SplashActivity;

/**
 * The app's start in its host here, Robolectric (see the README): the launcher runs, and the texts
 * of the screen it reaches are printed. With -Dcode=..., that code is typed on the login screen and
 * the server's answer is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Runs 2.5 seconds of main-looper time so a delayed start of the next screen can fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            print(splash);
            return;
        }
        // Builds the screen the splash asked for, from the same intent, so its extras reach it.
        Activity screen = Robolectric.buildActivity(shadowOf(next).getIntentClass().asSubclass(Activity.class), next).setup().get();
        print(screen);

        String code = System.getProperty("code");
        // Stops here unless a code was given and the screen has the login field.
        if (code == null || screen.findViewById(R.id.etxt_login_code) == null) return;
        ((EditText) screen.findViewById(R.id.etxt_login_code)).setText(code);
        screen.findViewById(R.id.btnLogin).performClick();
        System.out.println("Typed the code " + code + " and pressed login.");
        try {
            // Waits up to ten seconds for an AppCompat alert; a timeout from waitFor lands in the
            // catch below.
            Behind.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog);
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        } catch (AssertionError noReply) {
            System.out.println("No answer from the server (is it running?)");
        }
        // A finishing login screen is reported as having moved on to home.
        System.out.println("Screen in front: " + (screen.isFinishing() ? "home" : screen.getClass().getSimpleName()));
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void print(View view) {
        // A hidden view is skipped with its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty field prints its hint in parentheses, or (null) without one; EditText and
            // Button print too, as TextView subclasses.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
