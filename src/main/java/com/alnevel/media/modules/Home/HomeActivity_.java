/*
 * Runs the home screen: it binds the navigation buttons, reads a login model and a selected tab
 * from the launching intent, and offers an intent builder for starting it. onCreate installs
 * injectionHelper as the current notifier, registers this activity through initServices, runs the
 * base onCreate, restores the previous notifier, and only then sets the activity_home layout.
 * Setting content fires injectionHelper, whose onViewChanged looks up the buttons, attaches
 * listeners that forward to the base class's open methods and finally calls initUi.
 */
package com.alnevel.media.modules.Home;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.app.MainApplication_;
import com.alnevel.media.model.LoginModel;

import app.core.ui.screens.home.HomeBaseActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HomeActivity_ extends HomeBaseActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is the only listener registered on this notifier; each setContentView overload
     * fires it, so the view fields track the current layout.
     */
    public final OnViewChangedNotifier injectionHelper = new OnViewChangedNotifier();

    public static IntentBuilder createBuilder(Context context)
    {
        return new IntentBuilder(context);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onCreate(Bundle bundle)
    {
        // While injectionHelper is current, registrations made in initServices and in the base
        // onCreate go to it; restoring the previous notifier afterwards keeps later registrations
        // from other objects off it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initServices(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so view lookup and initUi happen after extras are loaded and the
        // base onCreate has returned.
        setContentView(com.alnevel.media.R.layout.activity_home);
    }

    public void onViewChanged(HasViews hasViews)
    {
        seriesButton = (FrameLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.btnSeries);
        moviesButton = (FrameLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.btnMovies);
        homeButton = (ImageView)hasViews.internalFindViewById(com.alnevel.media.R.id.btnHome);
        kidsButton = (FrameLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.btnKids);
        musicButton = (FrameLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.btnMusic);
        View liveView = hasViews.internalFindViewById(com.alnevel.media.R.id.btnLive);
        View view = hasViews.internalFindViewById(com.alnevel.media.R.id.btnMenu);
        if(liveView != null)
            liveView.setOnClickListener(new LiveClickListener());
        if(view != null)
            view.setOnClickListener(new MenuClickListener());
        if(homeButton != null)
            homeButton.setOnClickListener(new HomeClickListener());
        if(moviesButton != null)
            moviesButton.setOnClickListener(new MoviesClickListener());
        if(seriesButton != null)
            seriesButton.setOnClickListener(new SeriesClickListener());
        if(kidsButton != null)
            kidsButton.setOnClickListener(new KidsClickListener());
        if(musicButton != null)
            musicButton.setOnClickListener(new MusicClickListener());
        // Runs only after every lookup and listener assignment, so initUi sees the bound buttons;
        // a button whose id is missing from the layout stays null.
        initUi();
    }

    public final void initServices(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
        loadExtras();
    }

    public final void loadExtras()
    {
        // Without extras, loginModel and selectedTab keep their current values; each key is read
        // only when present, so an absent key also leaves its field untouched.
        Bundle extras = getIntent().getExtras();
        if(extras == null)
            return;
        if(extras.containsKey("loginModel"))
        {
            // Reads the entry that IntentBuilder.withLoginModel writes under this same key.
            loginModel = (LoginModel)extras.getSerializable("loginModel");
        }
        if(extras.containsKey("tab_selected"))
            selectedTab = extras.getInt("tab_selected");
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Fires after the layout is attached, so the id lookups find its views; calling any
        // overload again rebinds the fields, attaches new listeners and runs initUi again.
        injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view)
    {
        super.setContentView(view);
        injectionHelper.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams layoutparams)
    {
        super.setContentView(view, layoutparams);
        injectionHelper.notifyViewChanged(this);
    }

    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // A replacement intent refreshes loginModel and selectedTab from its extras, but views are
        // not rebound and initUi does not run again.
        loadExtras();
    }

    // --- Listener inner classes ---

    class LiveClickListener implements View.OnClickListener {
        /**
         * Each listener here only forwards the tap to the matching open method inherited from
         * HomeBaseActivity.
         */
        public void onClick(View view) { openLiveTv(); }
    }
    class MenuClickListener implements View.OnClickListener {
        public void onClick(View view) { openMenu(); }
    }
    class HomeClickListener implements View.OnClickListener {
        public void onClick(View view) { openHome(); }
    }
    class MoviesClickListener implements View.OnClickListener {
        public void onClick(View view) { openMovies(); }
    }
    class SeriesClickListener implements View.OnClickListener {
        public void onClick(View view) { openSeries(); }
    }
    class KidsClickListener implements View.OnClickListener {
        public void onClick(View view) { openKids(); }
    }
    class MusicClickListener implements View.OnClickListener {
        public void onClick(View view) { openMusic(); }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context)
        {
            super(context, HomeActivity_.class);
        }

        public PostActivityStarter startForResult(int i)
        {
            // Picks the launcher in a fixed order: support fragment, then framework fragment, then
            // an Activity context. A plain context falls back to startActivity, so no result
            // returns and the request code is dropped. With both fragments set, only
            // supportFragment_ starts the activity.
            if (supportFragment_ != null)
            {
                supportFragment_.startActivityForResult(intent, i);
            } else
            if (fragment_ != null)
            {
                fragment_.startActivityForResult(intent, i, lastOptions);
            } else
            if (context instanceof Activity)
            {
                ActivityCompat.startActivityForResult((Activity)context, intent, i, lastOptions);
            } else
            {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Puts the model under the key loadExtras reads on the receiving side and returns the
         * builder for chaining.
         */
        public IntentBuilder withLoginModel(LoginModel loginmodel)
        {
            super.extra("loginModel", loginmodel);
            return (IntentBuilder)this;
        }
    }

}
