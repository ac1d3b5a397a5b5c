/*
 * Runs the live TV screen: it binds the channel and category lists, the player and its overlay
 * layouts, and wires the player, fullscreen and favorites controls to LiveTvActivity's handlers.
 * onCreate makes injectionHelper current, then initServices registers the activity and fetches the
 * inflater. After the base onCreate runs and the prior notifier is restored, activity_live_tv is
 * set. That setContentView fires the notifier, whose onViewChanged does every lookup, attaches the
 * listeners and ends with initUi.
 */
package com.alnevel.media.modules.LiveTV;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alnevel.media.app.MainApplication_;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;

import app.livetv.LiveTvActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LiveTVActivity_ extends LiveTvActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * This activity is the only listener registered on it; each setContentView overload fires it
     * to rebind view fields against the current layout.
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
        // Registrations made during initServices and the base onCreate reach injectionHelper only
        // while it is current, which is why the previous notifier is restored right after.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injectionHelper);
        initServices(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the base onCreate so that binding and initUi run once base setup has finished.
        setContentView(com.alnevel.media.R.layout.activity_live_tv);
    }

    public void onViewChanged(HasViews hasViews)
    {
        channelRecycler = (NRecyclerView)hasViews.internalFindViewById(com.alnevel.media.R.id.rv_channels);
        categoryRecycler = (NRecyclerView)hasViews.internalFindViewById(com.alnevel.media.R.id.rv_categories);
        listLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_categories);
        channelsLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_channels);
        playerContainer = (FrameLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_contener);
        loadingLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_video);
        controlsLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_header);
        hintLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.ll_footer);
        expandIcon = (ImageView)hasViews.internalFindViewById(com.alnevel.media.R.id.btnFullScreen);
        collapseIcon = (ImageView)hasViews.internalFindViewById(com.alnevel.media.R.id.btnMiniScreen);
        playerView = (PlayerView)hasViews.internalFindViewById(com.alnevel.media.R.id.exo_player);
        progressBar = (ProgressBar)hasViews.internalFindViewById(com.alnevel.media.R.id.progress_bar);
        channelLogo = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.image);
        // categoryName reads txt_channel_name while channelName reads txt_channel_name1, so check
        // both the ids and the fields before changing either.
        categoryName = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_channel_name);
        channelName = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_channel_name1);
        View view = hasViews.internalFindViewById(com.alnevel.media.R.id.btn_favorite_channels);
        // Tapping the player toggles fullscreen, whereas the two icons each set one fixed mode.
        if(playerView != null)
            playerView.setOnClickListener(new PlayerClickListener());
        if(expandIcon != null)
            expandIcon.setOnClickListener(new FullScreenClickListener());
        if(collapseIcon != null)
            collapseIcon.setOnClickListener(new MiniScreenClickListener());
        if(view != null)
            view.setOnClickListener(new FavoritesClickListener());
        // Called only after all lookups and listeners are in place; any view whose id is missing
        // stays null.
        initUi();
    }

    public final void initServices(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // initServices reads no intent extras, so this screen needs nothing from IntentBuilder
        // beyond the target class.
        inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        MainApplication_.getInstance();
    }

    public void setContentView(int i)
    {
        super.setContentView(i);
        // Any later call to an overload rebinds the fields, attaches new listeners and runs initUi
        // again.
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

    // --- Listener inner classes ---

    class PlayerClickListener implements View.OnClickListener {
        public void onClick(View view) { toggleFullscreen(); }
    }
    class FullScreenClickListener implements View.OnClickListener {
        public void onClick(View view) { showFullscreen(); }
    }
    class MiniScreenClickListener implements View.OnClickListener {
        public void onClick(View view) { hideFullscreen(); }
    }
    class FavoritesClickListener implements View.OnClickListener {
        public void onClick(View view) { loadFavorites(); }
    }

    public static class IntentBuilder extends ActivityIntentBuilder<IntentBuilder>
    {

        public Fragment fragment_;
        public androidx.fragment.app.Fragment supportFragment_;

        public IntentBuilder(Context context)
        {
            super(context, LiveTVActivity_.class);
        }

        public PostActivityStarter startForResult(int i)
        {
            // Launch order is support fragment, then framework fragment, then an Activity context.
            // A plain context uses startActivity, so no result comes back and the request code is
            // ignored.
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
    }

}
