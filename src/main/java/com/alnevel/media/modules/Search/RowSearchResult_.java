/*
 * Binds a search result row to its layout. The constructor registers the row as a listener on its
 * own notifier, onFinishInflate fires that notifier once the children are inflated, and
 * onViewChanged then looks up the container, icon, title and watch button. A tap on the container
 * calls openDetails, and a tap on the watch button calls openResult; both are inherited from
 * SearchResultView. The constructor has to run before onFinishInflate, because the listener must
 * be registered on injector before notifyViewChanged is called.
 */
package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.search.ui.SearchResultView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowSearchResult_
        extends SearchResultView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    /**
     * Holds the listener that init_ registers; notifyViewChanged on it calls onViewChanged with
     * this row.
     */
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowSearchResult_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    /**
     * The registration runs between two replaceNotifier calls. The second restores whatever notifier
     * the first one returned.
     */
    public final void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this row's own subtree, so ids resolve among the row's children and not
        // across the whole screen.
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // This guard lets injector.notifyViewChanged run once per instance even if onFinishInflate repeats. The
        // call comes before super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.container = views.internalFindViewById(R.id.holderSearch);
        this.icon = views.internalFindViewById(R.id.image);
        this.title = views.internalFindViewById(R.id.txt_title);
        View view = views.internalFindViewById(R.id.btnWatch);

        if (container != null) {
            container.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openDetails();
                }
            });
        }

        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openResult();
                }
            });
        }
    }
}
