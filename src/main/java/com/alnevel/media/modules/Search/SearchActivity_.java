/*
 * Wires the search screen. onCreate makes injector the current notifier, registers the activity on
 * it in initApp, runs the parent onCreate and restores the earlier notifier, then sets
 * activity_search. Each setContentView overload calls notifyViewChanged after the content is set.
 * onViewChanged then binds the results grid, search input, character and tab lists and the close
 * and eraser buttons, and calls setupListeners. SearchActivityBuilder builds an intent for this
 * class and picks how to launch it from whichever caller was set.
 */
package com.alnevel.media.modules.Search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import app.search.ui.SearchActivity;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Search screen. Every setContentView overload calls injector.notifyViewChanged after the layout is set, so the
 * lookups in onViewChanged can find their views.
 */
public final class SearchActivity_
        extends SearchActivity
        implements HasViews, OnViewChangedListener {
    public final OnViewChangedNotifier injector = new OnViewChangedNotifier();

    /**
     * Entry point for launching the screen; the builder targets SearchActivity_ rather than the
     * parent class, so the bindings in onViewChanged run.
     */
    public static SearchActivityBuilder builder(Context context) {
        return new SearchActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    @Override
    public void onCreate(Bundle bundle) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(injector);
        // Registration happens while injector is current and before super.onCreate, so if the
        // parent's onCreate sets content, the overridden setContentView already notifies this
        // registered listener.
        initApp(bundle);
        super.onCreate(bundle);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, which calls injector.notifyViewChanged once the layout exists.
        setContentView(R.layout.activity_search);
    }

    @Override
    public void onViewChanged(HasViews views) {
        this.resultsGrid = views.internalFindViewById(R.id.rv_search);
        this.searchInput = views.internalFindViewById(R.id.etxt_search);
        this.charactersList = views.internalFindViewById(R.id.rlvChar);
        this.tabsList = views.internalFindViewById(R.id.rlvType);
        View view = views.internalFindViewById(R.id.btn_close);
        View eraserButton = views.internalFindViewById(R.id.btnEraser);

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
        // Runs last so setupListeners sees the fields assigned above; since notifyViewChanged
        // follows every setContentView call, it runs again each time the content is replaced.
        this.setupListeners();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.injector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        super.setContentView(view, layoutParams);
        this.injector.notifyViewChanged(this);
    }

    public final void initApp(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The inflater is fetched here, before super.onCreate, so it is already set when the
        // parent's onCreate runs.
        this.inflater = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        MainApplication_.getInstance();
    }


    public static class SearchActivityBuilder
            extends ActivityIntentBuilder<SearchActivityBuilder> {
        public Fragment appFragment;
        public androidx.fragment.app.Fragment supportFragment;

        public SearchActivityBuilder(Context context) {
            super(context, SearchActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launcher is chosen in a fixed priority: support fragment, then platform
            // fragment, then an Activity context; the result goes back to whichever one started
            // it.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else if (this.appFragment != null) {
                this.appFragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, intent, requestCode, lastOptions);
            } else {
                // A plain Context cannot receive a result, so this branch starts the activity
                // without the request code.
                this.context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
