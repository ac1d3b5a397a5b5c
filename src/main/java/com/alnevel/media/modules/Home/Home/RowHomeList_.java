/*
 * Binds a movie row's poster, backdrop, title, genre and plot views into fields of MovieItemView
 * and sends taps on the watch button to playMovie. The constructor registers the row with its own
 * OnViewChangedNotifier. When inflation finishes, onFinishInflate fires that notifier, which calls
 * onViewChanged to look up each child by id.
 */
package com.alnevel.media.modules.Home.Home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.ui.home.MovieItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowHomeList_ extends MovieItemView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_;
    /**
     * Holds only this row as its listener, so notifying it binds this row and no other object.
     */
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RowHomeList_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    public final void init_()
    {
        // Makes this row's notifier the current one just long enough for the static register call
        // to land on it, then restores whatever notifier the caller had installed.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public <T extends View> T internalFindViewById(int i)
    {
        return findViewById(i);
    }

    public void onFinishInflate()
    {
        // The flag limits binding to the first inflate callback, so fields are not looked up twice
        // and the watch button never gets a second listener.
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        posterImage = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.image_bg);
        backdropImage = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.image);
        titleView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_title);
        genreView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_genre);
        plotView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_overview);
        View watchView = hasViews.internalFindViewById(com.alnevel.media.R.id.btnWatch);
        // A layout without btnWatch yields null here; the row still binds its other views but has
        // no play action.
        if(watchView != null)
            watchView.setOnClickListener(new WatchClickListener());
    }

    // --- Listener inner classes ---

    class WatchClickListener implements View.OnClickListener {
        public void onClick(View view) { playMovie(); }
    }

}
