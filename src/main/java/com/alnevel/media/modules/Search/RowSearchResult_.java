package com.alnevel.media.modules.Search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.alnevel.media.R;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Search result row. The whole holder opens details, while btnWatch alone calls openResult.
 */
public final class RowSearchResult_
        extends SearchResultView
        implements a, b {
    public boolean injected = false;
    public final c_2 injector = new c_2();

    public RowSearchResult_(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    /**
     * c_2.b(this) runs between two c_2.c calls. The second call restores whatever value the first
     * one returned.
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
        // This guard lets injector.a run once per instance even if onFinishInflate repeats. The
        // call comes before super.onFinishInflate.
        if (!this.injected) {
            this.injected = true;
            injector.a(this);
        }
        super.onFinishInflate();
    }

    @Override
    public void p(a views) {
        this.container = views.i(R.id.holderSearch);
        this.icon = views.i(R.id.image);
        this.title = views.i(R.id.txt_title);
        // btnWatch is kept only as a local because nothing but its click listener needs it.
        View view = views.i(R.id.btnWatch);

        // Each lookup may return null when the id is missing from the layout, so each listener is
        // guarded separately.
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
