package com.alnevel.media.modules.Search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import java.util.HashMap;

import o.a.a.c.a;
import o.a.a.c.b;
import o.a.a.c.c_2;

/**
 * Search screen. Every setContentView overload calls injector.a after the layout is set, so the
 * lookups in p can find their views.
 */
public final class SearchActivity_
        extends SearchActivity
        implements a, b {
    public final c_2 injector = new c_2();

    public SearchActivity_() {
        new HashMap<>();
    }

    public static SearchActivityBuilder builder(Context context) {
        return new SearchActivityBuilder(context);
    }

    @Override
    public <T extends View> T i(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        c_2 previousNotifier = c_2.c(injector);
        initApp(bundle);
        super.onCreate(bundle);
        c_2.c(previousNotifier);
        // This goes through the override below, which calls injector.a once the layout exists.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void p(a views) {
        this.resultsGrid = views.i(R.id.rv_search);
        this.searchInput = views.i(R.id.etxt_search);
        this.charactersList = views.i(R.id.rlvChar);
        this.tabsList = views.i(R.id.rlvType);
        View view = views.i(R.id.btn_close);
        View eraserButton = views.i(R.id.btnEraser);

        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScreen();
                }
            });
        }

        if (eraserButton != null) {
            eraserButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearSearch();
                }
            });
        }
        // Called after every field above is assigned, so setupListeners sees the bound views. Any
        // of them is null if its id is missing.
        this.setupListeners();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.a(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.a(this);
    }

    public final void initApp(Bundle bundle) {
        c_2.b(this);
        // "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
        this.inflater = ((LayoutInflater) this.getSystemService("layout_inflater"));
        MainApplication_.getInstance();
    }


    public static class SearchActivityBuilder
            extends o.a.a.a.a<SearchActivityBuilder> {
        public Fragment appFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SearchActivityBuilder(Context context) {
            super(context, SearchActivity_.class);
        }

        /**
         * Starts from the first source set: support fragment, then platform fragment, then an
         * Activity context. A plain Context starts without requestCode, so no result returns.
         */
        @Override
        public o.a.a.a.e_2 e(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(b, requestCode);
            } else if (this.appFragment != null) {
                this.appFragment.startActivityForResult(b, requestCode, c);
            } else if (this.a_4 instanceof Activity) {
                d.i.e.a.o((Activity) this.a_4, b, requestCode, c);
            } else {
                this.a_4.startActivity(b, c);
            }
            return new o.a.a.a.e_2(this.a_4);
        }
    }
}
