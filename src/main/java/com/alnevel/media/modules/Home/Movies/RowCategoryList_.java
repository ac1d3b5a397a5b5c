/*
 * Binds a category row's title view into CategoryRowView and forwards taps on it to onRowClick.
 * The constructor registers the row with its own notifier. The first onFinishInflate fires that
 * notifier, so onViewChanged runs once the child views exist.
 */
package com.alnevel.media.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import app.core.ui.screens.home.movies.CategoryRowView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowCategoryList_ extends CategoryRowView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RowCategoryList_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    public final void init_()
    {
        // Swapping the current notifier in and back out ties this registration to this row's
        // notifier alone.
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
        // A repeated inflate callback skips binding, so the title never gets a duplicate listener.
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        titleView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_title);
        // Without a txt_title child the field stays null and the row takes no clicks.
        if(titleView != null)
            titleView.setOnClickListener(new TitleClickListener());
    }

    // --- Listener inner classes ---

    class TitleClickListener implements View.OnClickListener {
        public void onClick(View view) { onRowClick(); }
    }

}
