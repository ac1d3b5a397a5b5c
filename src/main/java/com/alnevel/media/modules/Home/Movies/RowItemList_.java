/*
 * Binds an item row's poster image, title and holder layout into ItemRowView and makes the whole
 * holder clickable, forwarding taps to onRowClick. The row registers itself on a private notifier
 * at construction and fires it on its first onFinishInflate. The id lookups therefore run only
 * after the children are inflated.
 */
package com.alnevel.media.modules.Home.Movies;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import app.core.ui.screens.home.movies.ItemRowView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowItemList_ extends ItemRowView
    implements HasViews, OnViewChangedListener
{

    public boolean alreadyInflated_;
    public final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public RowItemList_(Context context, AttributeSet attributeset)
    {
        super(context, attributeset);
        alreadyInflated_ = false;
        init_();
    }

    public final void init_()
    {
        // Installing this row's notifier around the register call keeps the registration off
        // whatever notifier was current before.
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
        // Binding happens once; later inflate callbacks only reach the superclass.
        if(!alreadyInflated_)
        {
            alreadyInflated_ = true;
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    public void onViewChanged(HasViews hasViews)
    {
        posterImage = (SimpleDraweeView)hasViews.internalFindViewById(com.alnevel.media.R.id.image);
        titleView = (TextView)hasViews.internalFindViewById(com.alnevel.media.R.id.txt_title);
        holderLayout = (LinearLayout)hasViews.internalFindViewById(com.alnevel.media.R.id.holder);
        // Taps are taken on the holder layout rather than on the title or image; with no holder
        // child the row has no click handling.
        if(holderLayout != null)
            holderLayout.setOnClickListener(new HolderClickListener());
    }

    // --- Listener inner classes ---

    class HolderClickListener implements View.OnClickListener {
        public void onClick(View view) { onRowClick(); }
    }

}
