/*
 * Shows the latest movies in a sliding pager. onInitialized calls loadMovies, which observes
 * MovieViewModel, shows the progress bar and requests "movies_latest". A non-empty result goes to
 * showMovies, which replaces the progress bar with the pager and selects the second page after a
 * short delay.
 */
package app.ui.home;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.ViewModelProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.alnevel.media.R;
import com.alnevel.media.model.TMovies;
import com.saeed.infiniteflow.lib.FinitePagerContainer;

import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseFragment;

import java.util.List;

public class HomeFragment extends BaseFragment {

    public MovieViewModel viewModel;
    public ProgressBar progressBar;
    public FinitePagerContainer pagerContainer;
    public List<TMovies> movies;

    public void onInitialized() {
        loadMovies();
    }

    public final void showMovies(List<TMovies> list) {
        progressBar.setVisibility(View.GONE);
        pagerContainer.setVisibility(View.VISIBLE);
        movies = list;
        BaseQuickAdapter adapter = new RecyclerAdapter<TMovies>(R.layout.row_home);
        adapter.setList(list);

        // Passes four fixed values to FinitePagerContainer's overlap setup.
        pagerContainer.setOverlapSlider(0.0f, 0.2f, 0.5f, -3.0f);

        pagerContainer.getViewPager().setAdapter(adapter);
        // The limit equals the movie count; for example, 12 movies give a limit of 12.
        pagerContainer.getViewPager().setOffscreenPageLimit(list.size());

        // Select the second page once the pager has laid out its pages
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // 100 ms later the view may already be destroyed, and BoundHomeFragment then sets
                // pagerContainer to null.
                if (pagerContainer == null) return; // the tab was left and its view dropped
                pagerContainer.getViewPager().setCurrentItem(1);
                pagerContainer.requestFocus();
            }
        }, 100);
    }

    public final void loadMovies() {
        viewModel = new ViewModelProvider(this).get(MovieViewModel.class);
        viewModel.getMoviesLiveData().observe(getViewLifecycleOwner(), result -> {
            // A null or empty result leaves the progress bar visible and the pager hidden.
            if (result != null) {
                List list = (List) result;
                if (!list.isEmpty()) {
                    showMovies(list);
                }
            }
        });
        // Runs after observe, so that results posted by the view model reach the observer.
        progressBar.setVisibility(View.VISIBLE);
        pagerContainer.setVisibility(View.GONE);
        viewModel.fetchMovies("movies_latest", "", false);
    }
}
