package com.alnevel.media.modules.Settings.Language;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Language dialog. The two language buttons become fields, while OK and Cancel are locals used
 * only to attach saveLanguage and close.
 */
public final class PopUpLanguage_
        extends LanguageDialog
        implements a, b {
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public PopUpLanguage_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * c_2.b(this) is wrapped by two c_2.c calls. The second restores the value the first returned.
     */
    public final void init() {
        c_2 previousNotifier = c_2.c(injector);
        c_2.b(this);
        c_2.c(previousNotifier);
    }

    @Override
    public <T extends View> T i(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps injector.a to a single call per dialog, ahead of super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a views) {
        this.englishButton     = views.i(R.id.rbtn_english);
        this.arabicButton      = views.i(R.id.rbtn_arabic);
        View okButton          = views.i(R.id.btn_ok);
        View cancelButton      = views.i(R.id.btn_cancel);

        // Either button may be missing from the layout. Each listener is attached only when its
        // lookup is non-null.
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
