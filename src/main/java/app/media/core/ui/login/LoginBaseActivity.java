/*
 * Reuses SplashActivity's activation but turns off its automatic start: the user types a code,
 * which is trimmed and saved to App.prefs.code before activateDevice runs.
 */
package app.media.core.ui.login;

import android.widget.Button;
import android.widget.EditText;

import app.core.App;
import app.ui.splash.SplashActivity;

/**
 * Login screen. The typed code is stored and sent the way the splash screen sends the stored one:
 * an accepted code opens home, a refused one shows the server's message and the user stays here.
 */
public class LoginBaseActivity extends SplashActivity {
    public EditText codeInput;
    public Button loginButton;

    /**
     * The login screen has its own layout and does not run the splash screen's start.
     */
    @Override
    public void start() {
    }

    public void initViews() {
        codeInput.requestFocus();
    }

    public void submitLogin() {
        // Saving first matters because activation sends the stored code; surrounding spaces are
        // trimmed, so " AB12 " is saved as "AB12".
        App.prefs.code().set(codeInput.getText().toString().trim());
        activateDevice();
    }
}
