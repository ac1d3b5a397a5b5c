/*
 * Shared base for the app's activities. Each activity is built on a locale-wrapped context and
 * keeps only the night-mode part of any override configuration. It owns one non-cancelable
 * progress dialog, created in onCreate and reused by showProgress and dismissProgress. Each resume
 * is reported to App, and helpers switch focusability on or off for single views or a whole view
 * tree.
 */
package app.ui.base;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.alnevel.media.R;

import app.core.App;
import app.helper.LocaleHelper;

public abstract class BaseActivity extends AppCompatActivity {
    public LayoutInflater inflater;
    public AlertDialog progressDialog;

    public static void setImmersiveMode(AppCompatActivity activity) {
        View decorView = activity.getWindow().getDecorView().getRootView();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears only the light-status-bar flag, so status bar icons draw light; other
            // visibility flags are kept, and below API 23 nothing changes.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {
        //handle night mode
        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            // Every field is reset to the base context's current configuration and the saved
            // uiMode is put back, so an override changes night mode and nothing else; a null
            // override is passed on untouched.
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }
        super.applyOverrideConfiguration(overrideConfiguration);
    }

    @Override
    public void attachBaseContext(Context base) {
        // The activity is built on the context LocaleHelper.wrap returns rather than on base.
        super.attachBaseContext(LocaleHelper.wrap(base));
    }

    public final void createProgressDialog() {
        ProgressDialog dialog = new ProgressDialog(this, R.style.Custom_progress);
        // Not cancelable, so the back key or an outside tap cannot close it; only dismissProgress
        // does.
        dialog.setCancelable(false);
        this.progressDialog = dialog;
    }

    public void showProgress(String message) {
        // A null or empty message falls back to the waiting string; a dialog already showing just
        // gets its text replaced.
        if (TextUtils.isEmpty(message)) {
            message = getString(R.string.waiting);
        }

        progressDialog.setMessage(message);
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Walks the tree depth first, clearing focus and focusability on every descendant; the view
     * passed in must be a ViewGroup or the cast fails, and it keeps its own focusability.
     */
    public void disableFocusable(View view) {
        ViewGroup group = (ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ViewGroup)
                disableFocusable(child);

            {
                System.out.println(child.toString());
            }

            child.clearFocus();
            child.setFocusable(false);
            child.setFocusableInTouchMode(false);
        }
    }

    public void disableFocusableView(View view) {
        if (view == null) {
            return;
        }

        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public void enableFocusable(View view) {
        if (view == null) {
            return;
        }

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
    }

    /**
     * Binds the screen's content once its views are bound. Screens that have such a step override
     * it.
     */
    public void initUi() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createProgressDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        App.onActivityResume(this);
    }

}
