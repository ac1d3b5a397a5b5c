/*
 * Binds a live channel category row's name text and image into LiveChannelCategoryView and
 * forwards taps on the name to onCategoryClick. The constructor registers the row on its own
 * notifier, and the first onFinishInflate fires it. That is when onViewChanged looks up both
 * children by id.
 */
package com.alnevel.media.modules.LiveTV;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.ui.screens.livetv.LiveChannelCategoryView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowLiveChannelCategory_ extends LiveChannelCategoryView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RowLiveChannelCategory_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    public final void init_()
    {
        // The current notifier is swapped in only around the register call, so this row lands on
        // its own notifier and the caller's is restored.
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
        // The flag stops a repeated inflate callback from binding again and stacking a second
        // click listener.
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        categoryNameView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_category_name);
        categoryImage = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.img_category_image);
        // Only the name text takes clicks; the image is bound for display and a missing name view
        // leaves the row unclickable.
        if(categoryNameView != null)
            categoryNameView.setOnClickListener(new CategoryClickListener());
    }

    // --- Listener inner classes ---

    class CategoryClickListener implements View.OnClickListener {
        /**
         * Forwards the tap to the category handler in LiveChannelCategoryView.
         */
        public void onClick(View view) { onCategoryClick(); }
    }

}
