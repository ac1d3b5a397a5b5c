package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Row for one character. p binds the title as label, and tapping it calls selectCharacter.
 */
public final class RowCharList_
        extends CharacterItemView
        implements a, b {
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public RowCharList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The value returned by c_2.c is handed back to c_2.c after c_2.b runs, so the earlier setting
     * comes back.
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
        // The flag limits injector.a to one call per instance if onFinishInflate runs again. It
        // runs before super.
        if (!this.injected) {
            this.injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a views) {
        this.label = views.i(R.id.txt_title);

        // i returns null when the layout lacks the id, so the listener is attached only if the
        // view exists.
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
