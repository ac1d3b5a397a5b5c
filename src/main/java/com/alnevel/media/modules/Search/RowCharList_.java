package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.search.ui.CharacterItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Row for one character. onViewChanged binds the title as label, and tapping it calls selectCharacter.
 */
public final class RowCharList_
        extends CharacterItemView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowCharList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init_();
    }

    /**
     * The notifier returned by replaceNotifier is handed back to it after the registration, so the
     * earlier one comes back.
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
        // The flag limits injector.notifyViewChanged to one call per instance if onFinishInflate runs again. It
        // runs before super.
        if (!this.injected) {
            this.injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.label = views.internalFindViewById(R.id.txt_title);

        // internalFindViewById returns null when the layout lacks the id, so the listener is
        // attached only if the view exists.
        if (label != null) {
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectCharacter();
                }
            });
        }
    }
}
