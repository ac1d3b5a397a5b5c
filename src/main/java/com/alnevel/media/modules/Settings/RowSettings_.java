/*
 * Binds a settings menu row to its layout. The constructor registers the row on its own notifier
 * through init, onFinishInflate fires that notifier once the children exist, and onViewChanged
 * assigns the icon and title fields and makes the holder view clickable. A tap anywhere on the
 * holder calls openMenuItem from MenuItemView.
 */
package com.alnevel.media.modules.Settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.ui.menu.MenuItemView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RowSettings_
        extends MenuItemView
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public RowSettings_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The registration runs between paired replaceNotifier calls. The second puts back the notifier
     * the first returned.
     */
    public final void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Searches only this row's subtree, so each row instance binds its own icon and title.
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // Once-only guard: a repeat of onFinishInflate does not call injector.notifyViewChanged again. The call
        // comes before super.
        if (!this.injected) {
            this.injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.icon = views.internalFindViewById(R.id.img_item);
        this.title = views.internalFindViewById(R.id.txt_title);
        View view = views.internalFindViewById(R.id.holder);

        // The holder id is optional in the layout: without it the icon and title are still bound,
        // but the row gets no click handler.
        if (view != null) {
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMenuItem();
                }
            });
        }
    }
}
