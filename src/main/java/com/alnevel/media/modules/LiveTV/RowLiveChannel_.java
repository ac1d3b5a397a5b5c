/*
 * Binds a live channel row's name, image and favorite icon into LiveChannelView and routes taps
 * and long presses on the name to the channel handlers. The constructor registers the row on a
 * private notifier. The first onFinishInflate fires that notifier, and onViewChanged then looks up
 * each child by id.
 */
package com.alnevel.media.modules.LiveTV;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.ui.screens.livetv.LiveChannelView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowLiveChannel_ extends LiveChannelView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RowLiveChannel_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    public final void init_()
    {
        // Registration reaches this row's notifier only while it is current, and the caller's
        // notifier is put back right after.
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
        // Binding runs on the first inflate callback only, so the name view never gets duplicate
        // listeners.
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        channelNameView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_category_name);
        channelImage = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.img_category_image);
        favoriteIcon = (ImageView)hasViews.internalFindViewById(com.alnevel.media.R.id.ivFavorite);
        // Both tap and long-press handling hang on the name view; the image and favorite icon are
        // bound but get no listeners here, and a missing name view leaves the row without either.
        if(channelNameView != null)
        {
            channelNameView.setOnClickListener(new ChannelClickListener());
            channelNameView.setOnLongClickListener(new ChannelLongClickListener());
        }
    }

    // --- Listener inner classes ---

    class ChannelClickListener implements View.OnClickListener {
        public void onClick(View view) { onChannelClick(); }
    }

    class ChannelLongClickListener implements View.OnLongClickListener {
        /**
         * Returning true consumes the long press, so the same touch is not also delivered as a
         * normal click to onChannelClick.
         */
        public boolean onLongClick(View view) { onChannelLongClick(); return true; }
    }

}
