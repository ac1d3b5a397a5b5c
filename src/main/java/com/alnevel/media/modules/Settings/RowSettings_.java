package com.alnevel.media.modules.Settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Settings menu row. Tapping the holder calls openMenuItem, while icon and title are bound as
 * fields.
 */
public final class RowSettings_
        extends MenuItemView
        implements a, b {
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public RowSettings_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * c_2.b(this) runs between paired c_2.c calls. The second call puts back the value the first
     * returned.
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
        // Once-only guard: a repeat of onFinishInflate does not call injector.a again. The call
        // comes before super.
        if (!this.injected) {
            this.injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a views) {
        this.icon = views.i(R.id.img_item);
        this.title = views.i(R.id.txt_title);
        View view = views.i(R.id.holder);

        // The holder may be absent from the layout, and then the row gets no click handler.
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
