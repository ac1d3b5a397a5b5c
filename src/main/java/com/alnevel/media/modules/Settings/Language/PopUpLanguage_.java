/*
 * Wires the language dialog view to its layout. The constructor registers the view on its own
 * notifier through init, onFinishInflate fires that notifier once, and onViewChanged binds the
 * English and Arabic radio buttons and hooks up the OK and cancel buttons. OK calls saveLanguage
 * and cancel calls close, both inherited from LanguageDialog.
 */
package com.alnevel.media.modules.Settings.Language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import app.ui.menu.language.LanguageDialog;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopUpLanguage_
        extends LanguageDialog
        implements HasViews, OnViewChangedListener {
    public boolean injected = false;
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    public PopUpLanguage_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The registration is wrapped by two replaceNotifier calls. The second restores the notifier the
     * first returned.
     */
    public final void init() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup is limited to this dialog's children, so ids outside its subtree resolve to null.
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps injector.notifyViewChanged to a single call per dialog, ahead of super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void onViewChanged(HasViews views) {
        // These fields become null when the layout lacks the id; unlike the two buttons below,
        // they need no null check here because no listener is attached to them.
        this.englishButton     = views.internalFindViewById(R.id.rbtn_english);
        this.arabicButton      = views.internalFindViewById(R.id.rbtn_arabic);
        View okButton          = views.internalFindViewById(R.id.btn_ok);
        View cancelButton      = views.internalFindViewById(R.id.btn_cancel);

        // OK and cancel are kept as locals, since only their click handlers use them.
        if (okButton != null) {
            okButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveLanguage();
                }
            });
        }

        if (cancelButton != null) {
            cancelButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

    }
}
