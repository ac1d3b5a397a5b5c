/*
 * Binds one episode row: it finds the holder layout and the title text and makes a click anywhere
 * on the holder call playEpisode. The constructor registers the view on its own notifier. The
 * first onFinishInflate then triggers onViewChanged once, so the fields are set before the base
 * view's onFinishInflate runs.
 */
package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.ui.detail.EpisodeItemView;

import com.alnevel.media.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowEpisoneItem_
    extends EpisodeItemView
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards the one-time binding, so repeated onFinishInflate calls add no second click listener
     * to the holder.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public RowEpisoneItem_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews_();
    }

    public final void injectViews_() {
        // register on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onFinishInflate() {
        if (!injected) {
            injected = true;
            // Fired before super.onFinishInflate, so the base EpisodeItemView already sees
            // container and titleText assigned.
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews master) {
        container = ((LinearLayout) master.internalFindViewById(R.id.holder));
        titleText = ((TextView) master.internalFindViewById(R.id.txt_title));
        // The listener goes on the holder layout, so a row whose layout lacks the holder id still
        // shows but ignores taps.
        if (container!= null) {
            container.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    playEpisode();
                }
            });
        }
    }

}
