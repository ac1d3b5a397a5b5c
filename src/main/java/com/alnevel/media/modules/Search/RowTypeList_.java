package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Tab row. p binds the title as label, and tapping it calls selectTab.
 */
public final class RowTypeList_
        extends TabItemView
        implements a, b {
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public RowTypeList_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * The value returned by the first c_2.c call is passed to the second, so it is restored after
     * c_2.b(this).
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
        // The flag keeps injector.a to one call per view, before super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a views) {
        this.label = views.i(R.id.txt_title);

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
