/*
 * Binds the movie detail popup's child views and routes its watch, favorite and close buttons to
 * playVideo, toggleFavorite and dismissDialog. The constructor registers the view on its own
 * notifier. When its children finish inflating, onFinishInflate fires that notifier once, and
 * onViewChanged assigns the poster, backdrop, title, genre and favorite fields and attaches the
 * click handlers.
 */
package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.ui.detail.MovieDetailView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopUpMoviesDetails_
    extends MovieDetailView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so a later call does not rebind fields or add duplicate
     * click listeners.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PopUpMoviesDetails_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews_();
    }

    public final void injectViews_() {
        // register on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registration happens in the constructor so the listener is already attached when
        // onFinishInflate notifies.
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
            // Notifies before super.onFinishInflate, so the base view's own handling already sees
            // the bound fields.
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews master) {
        posterView = ((SimpleDraweeView) master.internalFindViewById(R.id.image_bg));
        backdropView = ((SimpleDraweeView) master.internalFindViewById(R.id.image_bg2));
        titleView = ((TextView) master.internalFindViewById(R.id.txt_title));
        genreView = ((TextView) master.internalFindViewById(R.id.txt_genre));
        favoriteButton = ((Button) master.internalFindViewById(R.id.btn_favorite));
        // The watch and close views only need click handlers, so they are held in locals rather
        // than fields.
        View view_btnWatch = (View) master.internalFindViewById(R.id.btnWatch);
        View view_btnClose = (View) master.internalFindViewById(R.id.btnClose);
        // Each handler is attached only when its id is found among the inflated children. A
        // missing button is skipped without error.
        if (view_btnWatch!= null) {
            view_btnWatch.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    playVideo();
                }
            });
        }
        if (favoriteButton!= null) {
            favoriteButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    toggleFavorite();
                }
            });
        }
        if (view_btnClose!= null) {
            view_btnClose.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    dismissDialog();
                }
            });
        }
    }

}
