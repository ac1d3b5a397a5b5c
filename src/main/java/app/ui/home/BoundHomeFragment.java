/*
 * Adds AndroidAnnotations view binding to HomeFragment. onCreate registers this instance with its
 * own notifier. onCreateView inflates fragment_home when the superclass returns no view.
 * onViewCreated then fires onViewChanged, which looks up progressBar and pagerContainer in
 * rootView and calls onInitialized. onDestroyView clears the view references. Builder creates
 * instances of this subclass so that these callbacks run.
 */
package app.ui.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.alnevel.media.R;
import com.saeed.infiniteflow.lib.FinitePagerContainer;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BoundHomeFragment extends HomeFragment implements HasViews, OnViewChangedListener {

    public View rootView;
    public final OnViewChangedNotifier viewBinder = new OnViewChangedNotifier();

    /**
     * Create a builder for the fragment HomeFragment.
     */
    public static Builder newBuilder() {
        return new Builder();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // injectBinder registers with whichever notifier is current, so viewBinder is swapped in
        // first and the previous notifier is restored afterwards.
        final OnViewChangedNotifier previousViewBinder = OnViewChangedNotifier.replaceNotifier(viewBinder);
        injectBinder(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewBinder);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout only if the superclass did not create a view
        if ((rootView = super.onCreateView(inflater, container, savedInstanceState)) == null) {
            rootView = inflater.inflate(R.layout.fragment_home, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Clearing pagerContainer lets HomeFragment's delayed page selection see that the view is
        // gone.
        progressBar = null;
        pagerContainer = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewBinder.notifyViewChanged(this);
    }

    public final void injectBinder(final Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        View rootView = this.rootView;
        // Returns null before onCreateView and after onDestroyView, because rootView is null then.
        return rootView == null ? null : rootView.findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.progressBar = (ProgressBar) hasViews.internalFindViewById(R.id.progress_bar2);
        this.pagerContainer = (FinitePagerContainer) hasViews.internalFindViewById(R.id.pager_container);
        // Runs only after both views are assigned, because onInitialized loads movies, which uses
        // progressBar and pagerContainer.
        onInitialized();
    }

    /**
     * Builder that passes the arguments for this fragment.
     */
    public static class Builder extends FragmentBuilder<Builder, HomeFragment> {
        public HomeFragment build() {
            // Instantiates the subclass, not HomeFragment, so the view binding and onInitialized
            // take place.
            final HomeFragment fragment = new BoundHomeFragment();
            fragment.setArguments(this.args);
            return fragment;
        }
    }
}
