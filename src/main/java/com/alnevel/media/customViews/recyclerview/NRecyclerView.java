/*
 * Wraps a RecyclerView in a FrameLayout and forwards the layout manager and adapter to it, adding
 * a centered progress spinner as a second child on demand.
 */
package com.alnevel.media.customViews.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a progress indicator over it. setup adds the indicator, hidden, and must run
 * before showProgress or hideProgress.
 */
public class NRecyclerView extends FrameLayout {
    private final RecyclerView mRecyclerView;
    private ProgressBar progressBar;

    public NRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // The list is added first because FrameLayout draws its children in order, so the spinner
        // added later lands on top of it.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Gives callers the inner RecyclerView for anything not forwarded, such as looking up view
     * holders or children.
     */
    public RecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void setup() {
        // A second call returns here, so the spinner is never added twice.
        if (progressBar != null) return;
        progressBar = new ProgressBar(getContext());
        progressBar.setVisibility(GONE);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
    }
}
