package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.search.ui.TabItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Tab row. onViewChanged binds the title as label, and tapping it calls selectTab.
 */
public final class RowTypeList_
        extends TabItemView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowTypeList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    /**
     * The notifier returned by the first replaceNotifier call is passed to the second, so it is
     * restored after the registration.
     */
    public final void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps injector.notifyViewChanged to one call per view, before super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.label = views.internalFindViewById(R.id.txt_title);

        // label stays null if txt_title is absent, and then no tap handler is set.
        if (label != null) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab();
                }
            });
        }
    }
}
