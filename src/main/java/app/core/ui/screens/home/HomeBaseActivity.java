/*
 * Switches the home screen between the home fragment and a CategoryFragment for one section,
 * replacing the fragment in R.id.fragment_container and highlighting the matching tab button.
 * selectedTab is the shared state: every open method sets it before calling showTab, which reads
 * it to choose the highlighted button. Live TV and settings start their own activities and leave
 * selectedTab unchanged.
 */
package app.core.ui.screens.home;

import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.alnevel.media.R;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Settings.SettingsActivity_;

import app.ui.base.BaseActivity;
import app.ui.category.CategoryFragment;
import app.ui.home.BoundHomeFragment;

/**
 * Home screen: a row of tabs over a fragment container. selectedTab is 0 for home, or the
 * categoryType of the CategoryFragment shown: -1 movies, -2 series, -3 kids, -5 music.
 */
public class HomeBaseActivity extends BaseActivity {
    public FrameLayout seriesButton, moviesButton, kidsButton, musicButton;
    public ImageView homeButton;
    public int selectedTab = 0;
    public LoginModel loginModel;

    @Override
    public void initUi() {
        // Reopens whatever selectedTab names; for example, setting selectedTab to -2 before initUi
        // opens the series CategoryFragment instead of home.
        if (selectedTab == 0) {
            openHome();
        } else {
            openCategory(selectedTab);
        }
    }

    public void openHome() {
        // Set before showTab, which reads it to highlight the home button.
        selectedTab = 0;
        showTab(BoundHomeFragment.newBuilder().build());
    }

    public void openMovies() {
        openCategory(-1);
    }

    public void openSeries() {
        openCategory(-2);
    }

    public void openKids() {
        openCategory(-3);
    }

    public void openMusic() {
        openCategory(-5);
    }

    public void openLiveTv() {
        LiveTVActivity_.createBuilder(this).start();
    }

    public void openMenu() {
        SettingsActivity_.builder(this).start();
    }

    public final void openCategory(int categoryType) {
        selectedTab = categoryType;
        CategoryFragment fragment = new CategoryFragment();
        fragment.categoryType = categoryType;
        showTab(fragment);
    }

    /**
     * Shows the fragment and marks the button of selectedTab as selected.
     */
    public final void showTab(Fragment fragment) {
        // The five button fields must already be bound, or this throws NullPointerException; a
        // value matching none of the five codes leaves every button unselected.
        homeButton.setSelected(selectedTab == 0);
        moviesButton.setSelected(selectedTab == -1);
        seriesButton.setSelected(selectedTab == -2);
        kidsButton.setSelected(selectedTab == -3);
        musicButton.setSelected(selectedTab == -5);
        // replace removes the previous tab's fragment from the container, so only one tab's
        // fragment exists at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
