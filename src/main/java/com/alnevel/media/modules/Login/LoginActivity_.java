/*
 * Wires the login screen to its layout and sends the login button's clicks to submitLogin, using
 * the AndroidAnnotations view notifier to bind views. onCreate registers the activity as a
 * listener on its own notifier, runs the base onCreate, then sets the activity_login layout. Each
 * setContentView overload then notifies that listener, so onViewChanged looks up the code field
 * and the button, attaches the click handler and calls initViews. The nested builder makes the
 * intent that opens this screen and picks who launches it.
 */
package com.alnevel.media.modules.Login;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import app.media.core.ui.login.LoginBaseActivity;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginActivity_
    extends LoginBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers. Every setContentView overload notifies it, so
     * onViewChanged runs again each time the content view is replaced, not just once.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        // The cast is unchecked and takes its type from the caller. An id whose view has another
        // class fails with ClassCastException at the assignment in onViewChanged, not here.
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register on this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // init_ must run while this activity's notifier is current, because
        // registerOnViewChangedListener attaches to whichever notifier is current at that moment.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // The layout is set only after the base onCreate returns, so the bound fields are still
        // unset during the base onCreate. This call is what triggers onViewChanged.
        setContentView(R.layout.activity_login);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        MainApplication_.getInstance();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews master) {
        codeInput = ((EditText) master.internalFindViewById(R.id.etxt_login_code));
        loginButton = ((Button) master.internalFindViewById(R.id.btnLogin));
        // If the layout has no btnLogin, loginButton stays null and no handler is attached, but
        // initViews still runs.
        if (loginButton!= null) {
            loginButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    submitLogin();
                }
            });
        }
        // Runs after both fields are assigned, so initViews sees them set, or null when an id is
        // missing from the layout.
        initViews();
    }

    public static LoginActivity_.LoginBuilder builder(Context context) {
        return new LoginActivity_.LoginBuilder(context);
    }

    public static class LoginBuilder
        extends ActivityIntentBuilder<LoginActivity_.LoginBuilder>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public LoginBuilder(Context context) {
            super(context, LoginActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context. The result comes back to whichever one launched the screen, and
            // this path does not pass lastOptions.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        // A context that is not an Activity cannot receive a result, so
                        // requestCode is dropped and the screen starts with a plain startActivity.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
