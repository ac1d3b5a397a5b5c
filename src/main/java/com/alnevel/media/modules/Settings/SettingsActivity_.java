/*
 * Wires the settings screen. onCreate makes injector the current notifier, registers the activity
 * on it in initApp, runs the parent onCreate, restores the earlier notifier and then sets
 * activity_settings. Each setContentView overload calls notifyViewChanged after the content is
 * set, and onViewChanged binds menuList before calling the inherited init. SettingsActivityBuilder
 * builds an intent for this class and launches it from a support fragment, a platform fragment, an
 * Activity or a plain Context, in that order of preference.
 */
package com.alnevel.media.modules.Settings;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import app.ui.menu.MainMenuActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Settings screen. setContentView in onCreate triggers injector.notifyViewChanged through the overrides below, and
 * onViewChanged then binds menuList.
 */
public final class SettingsActivity_
        extends MainMenuActivity
        implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Callers launch through this builder so the intent names SettingsActivity_, whose onCreate
     * performs the binding.
     */
    public static SettingsActivityBuilder builder(Context context) {
        return new SettingsActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    public final void initApp(Bundle bundle) {
        // Must be called while injector is the current notifier, as onCreate arranges; otherwise
        // this activity would be registered on a different notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.inflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        MainApplication_.getInstance();
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        initApp(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This overridden setContentView calls injector.notifyViewChanged after super, so rv_menu exists when onViewChanged
        // looks it up.
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.menuList = views.internalFindViewById(R.id.rv_menu);
        // Called after menuList is assigned so init can use it; it runs again on each later
        // setContentView call.
        this.init();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    public static class SettingsActivityBuilder
            extends ActivityIntentBuilder<SettingsActivityBuilder> {
        public Fragment appFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SettingsActivityBuilder(Context context) {
            super(context, SettingsActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                // This overload takes no options, so lastOptions is not passed on this branch.
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else if (this.appFragment != null) {
                this.appFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, intent, requestCode, lastOptions);
            } else {
                // Without an Activity the request code has no receiver, so a plain start is used
                // and no result comes back.
                this.context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
