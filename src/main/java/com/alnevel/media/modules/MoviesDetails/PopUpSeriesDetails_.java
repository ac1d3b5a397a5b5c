/*
 * Binds the series detail popup's child views: poster, title, progress bar, root content layout,
 * season and episode lists, and favorite button. The favorite and close buttons are routed to
 * toggleFavorite and dismissDialog. The constructor registers the view on its own notifier. The
 * first onFinishInflate then fires onViewChanged exactly once, which assigns the fields and
 * attaches the handlers.
 */
package com.alnevel.media.modules.MoviesDetails;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.detail.SeriesDetailView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopUpSeriesDetails_
    extends SeriesDetailView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate, so repeated calls neither rebind the fields nor stack
     * extra click listeners.
     */
    public boolean injected = false;
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    public PopUpSeriesDetails_(Context context, AttributeSet attrs) {
        super(context, attrs);
        injectViews_();
    }

    public final void injectViews_() {
        // register on this view's notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // Registering in the constructor ensures the listener exists before onFinishInflate fires
        // the notifier.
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
            // Runs before super.onFinishInflate, so the base SeriesDetailView's handling sees the
            // lists and other fields already assigned.
            viewInjector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews master) {
        posterView = ((SimpleDraweeView) master.internalFindViewById(R.id.image_bg));
        titleView = ((TextView) master.internalFindViewById(R.id.txt_title));
        // Any id missing from the inflated children leaves its field null. Later code in the base
        // view gets no error from here.
        progressBar = ((ProgressBar) master.internalFindViewById(R.id.progress_bar1));
        contentLayout = ((LinearLayout) master.internalFindViewById(R.id.ll_root));
        seasonsList = ((RecyclerView) master.internalFindViewById(R.id.rv_seasons));
        episodesList = ((RecyclerView) master.internalFindViewById(R.id.rv_episodes));
        favoriteButton = ((Button) master.internalFindViewById(R.id.btn_favorite));
        // The close view only needs a click handler, so it is kept in a local rather than a field.
        View view_btnClose = (View) master.internalFindViewById(R.id.btnClose);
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
