/*
 * Builds Home after Behind.activate and checks three things: a login model passed in the intent
 * reaches the activity, the carousel fragment fills from the server and starts the player on
 * Watch, and each tab button either swaps the container's fragment or starts another activity.
 * openHome must run before a test reads the home field. The failure test points the server
 * property at another address and restores it in finally.
 */
package app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.alnevel.media.modules.Settings.SettingsActivity_;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.Behind;
import app.ui.category.CategoryFragment;
import app.util.AppUtils;

/**
 * Home behind activation: its tabs, and the latest-movies carousel from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Set by openHome or by the login test; null until one of them runs.
     */
    HomeActivity_ home;

    @Before
    public void activate() {
        Behind.activate();
    }

    HomeFragment openHome() {
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        // setup() has already committed the first fragment, so the container holds the carousel
        // fragment.
        return (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void loginReplyThatSplashPassesReachesHome() {
        // Reads back the saved login model and hands it over through the intent builder, as a
        // launching screen would.
        Intent intent = HomeActivity_.createBuilder(RuntimeEnvironment.getApplication()).withLoginModel(AppUtils.getModel(LoginModel.class)).get();
        home = Robolectric.buildActivity(HomeActivity_.class, intent).setup().get();
        assertEquals("CODE-1234", home.loginModel.getUsername());
    }

    @Test
    public void carouselShowsLatestMoviesAndWatchPlaysOne() {
        HomeFragment fragment = openHome();
        // The carousel container becomes visible only after the latest-movies reply arrives.
        Behind.waitFor(() -> fragment.pagerContainer.getVisibility() == View.VISIBLE);
        // The pager's first child is the RecyclerView that holds its pages; waiting for children
        // makes sure page 0 is bound.
        RecyclerView pages = (RecyclerView) fragment.pagerContainer.getViewPager().getChildAt(0);
        Behind.waitFor(() -> pages.getChildCount() > 0);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Once the three pages are shown, the progress bar is hidden.
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        View page = pages.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Alpha Mission", ((TextView) page.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.txt_genre).getVisibility());
        page.findViewById(R.id.btnWatch).performClick();

        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8686/media/alpha_mission.mp4", play.getStringExtra("videoURL"));
        assertEquals("Alpha Mission", play.getStringExtra("moviesName"));
        assertEquals("http://127.0.0.1:8686/media/alpha_mission.png", play.getStringExtra("moviesImage"));
        // The player key is the movie id 1001 as a string.
        assertEquals("1001", play.getStringExtra("playerKey"));
    }

    @Test
    public void eachTabButtonShowsItsScreen() {
        HomeFragment carousel = openHome();
        Behind.waitFor(() -> carousel.pagerContainer.getVisibility() == View.VISIBLE);
        int[] buttons = {R.id.btnMovies, R.id.btnSeries, R.id.btnKids, R.id.btnMusic};
        // The categoryType each tab must give its fragment, in the same order as the buttons.
        int[] types = {-1, -2, -3, -5};
        for (int i = 0; i < buttons.length; i++) {
            home.findViewById(buttons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            CategoryFragment shown = (CategoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(types[i], shown.categoryType);
            assertTrue(home.findViewById(buttons[i]).isSelected());
        }
        home.findViewById(R.id.btnHome).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The Home button puts a BoundHomeFragment back in the container.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof BoundHomeFragment);

        home.findViewById(R.id.btnLive).performClick();
        // Live and Menu start activities rather than swapping fragments.
        assertEquals(LiveTVActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btnMenu).performClick();
        assertEquals(SettingsActivity_.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedReplyLeavesTheProgressShowing() {
        // Points the API at a loopback port where the request is expected to fail.
        System.setProperty("media.server.url", "http://127.0.0.1:9/api/");
        try {
            HomeFragment fragment = openHome();
            // A failed request still sets a LiveData value, which marks the end of the call.
            Behind.waitFor(() -> fragment.viewModel.getMoviesLiveData().getValue() != null);
            // On failure the progress bar stays visible and the carousel stays hidden.
            assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
            assertEquals(View.GONE, fragment.pagerContainer.getVisibility());
        } finally {
            // Restores the default server for later tests even if an assertion fails.
            System.clearProperty("media.server.url");
        }
    }
}
