/*
 * Each test opens a category screen through open and waits until the fragment's allItems fills. It
 * then reads the category, character and item lists through helpers that force a layout and
 * collect row titles. Rows are found by their visible title and clicked, and the test checks the
 * resulting dialogs, the favorite rows in DatabaseHelper and the captured player intents. Because
 * titles measures and lays out the list on every call, the helpers can be called again after any
 * click and always reflect the adapter's current contents.
 */
package app.ui.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.modules.Home.HomeActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.Behind;
import app.core.App;

/**
 * The movies, series, kids and music screens, opened from their tabs on Home against the stand-in
 * server, with their details popups.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryTest {
    /**
     * Rebuilt by openHome before every test, so each test starts on a fresh Home activity.
     */
    HomeActivity_ home;

    @Before
    public void openHome() {
        Behind.activate();
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
    }

    CategoryFragment open(int button) {
        // Idling commits the fragment transaction; without it the container would still hold the
        // previous fragment.
        home.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (CategoryFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    static RecyclerView list(View recycler) {
        // Some of the fragment's list fields are a wrapper ViewGroup whose first child is the
        // RecyclerView, so both shapes are accepted.
        return recycler instanceof RecyclerView ? (RecyclerView) recycler : (RecyclerView) ((ViewGroup) recycler).getChildAt(0);
    }

    static List<String> titles(View recycler) {
        RecyclerView rv = list(recycler);
        // A fixed 1200 by 4000 layout binds every row these tests expect as a child; rows beyond
        // that height would not be collected.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1200, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.txt_title);
            // Children without a txt_title are skipped rather than failing the test.
            if (title != null) out.add(title.getText().toString());
        }
        return out;
    }

    static View row(View recycler, String text) {
        // Called only for its layout side effect, so the child list read below is current.
        titles(recycler);
        RecyclerView rv = list(recycler);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView title = rv.getChildAt(i).findViewById(R.id.txt_title);
            if (title != null && title.getText().toString().equals(text)) return rv.getChildAt(i);
        }
        // The message lists the visible titles, so a failure shows what was there instead.
        throw new AssertionError("no row " + text + " in " + titles(recycler));
    }

    static String emptyText(View recycler) {
        titles(recycler);
        RecyclerView rv = list(recycler);
        // With no items the list holds exactly one child, the empty layout, and its first child
        // carries the message.
        assertEquals(1, rv.getChildCount());
        return ((TextView) ((ViewGroup) rv.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void moviesScreenListsFiltersAndOpensDetails() {
        CategoryFragment movies = open(R.id.btnMovies);
        Behind.waitFor(() -> movies.allItems.size() > 0);
        assertEquals("Movies", movies.titleView.getText().toString());
        assertEquals(List.of("Favorites", "Action", "Drama"), titles(movies.categoryRecycler));
        // With no saved selection, the first category after Favorites is selected and its items
        // are the ones shown.
        assertTrue(row(movies.categoryRecycler, "Action").findViewById(R.id.txt_title).isSelected());
        assertEquals(List.of("Alpha Mission", "Copper Canyon", "Echo Station"), titles(movies.itemRecycler));

        // C keeps only titles starting with C: of Alpha Mission, Copper Canyon and Echo Station,
        // one remains.
        row(movies.characterRecycler, "C").findViewById(R.id.txt_title).performClick();
        assertEquals(List.of("Copper Canyon"), titles(movies.itemRecycler));

        row(movies.itemRecycler, "Copper Canyon").findViewById(R.id.holder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Copper Canyon", ((TextView) popup.findViewById(R.id.txt_title)).getText().toString());
        TextView favorite = popup.findViewById(R.id.btn_favorite);
        favorite.performClick();
        // Adding flips the label and writes a favorite row keyed by type 2 and item id 1003, which
        // is read back by its title.
        assertEquals("Remove from favorites", favorite.getText().toString());
        assertEquals("Copper Canyon", DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, 1003).getsTitle());

        popup.findViewById(R.id.btnWatch).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), play.getComponent().getClassName());
        // Watch passes the item's video URL and its id 1003, as a string, for the player key.
        assertEquals("http://127.0.0.1:8686/media/copper_canyon.mp4", play.getStringExtra("videoURL"));
        assertEquals("1003", play.getStringExtra("playerKey"));
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());

        // Favorites lists only stored favorites, here the single one added above.
        row(movies.categoryRecycler, "Favorites").findViewById(R.id.txt_title).performClick();
        assertEquals(List.of("Copper Canyon"), titles(movies.itemRecycler));
        row(movies.itemRecycler, "Copper Canyon").findViewById(R.id.holder).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        TextView remove = again.findViewById(R.id.btn_favorite);
        assertEquals("Remove from favorites", remove.getText().toString());
        remove.performClick();
        assertEquals("Add to favorites", remove.getText().toString());
        // Removing flips the label back and deletes the row, so the lookup returns null.
        assertEquals(null, DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, 1003));
    }

    @Test
    public void seriesScreenShowsSeasonsAndPlaysAnEpisode() {
        CategoryFragment series = open(R.id.btnSeries);
        Behind.waitFor(() -> series.allItems.size() > 0);
        assertEquals(List.of("Favorites", "Comedy", "Mystery"), titles(series.categoryRecycler));
        assertEquals(List.of("Office Hours"), titles(series.itemRecycler));

        row(series.itemRecycler, "Office Hours").findViewById(R.id.holder).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The popup content becomes visible only after the series details load; reading the lists
        // earlier would find them empty.
        Behind.waitFor(() -> popup.findViewById(R.id.ll_root).getVisibility() == View.VISIBLE);
        assertEquals("Office Hours", ((TextView) popup.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(List.of("1", "2"), titles(popup.findViewById(R.id.rv_seasons)));
        // Season 1 is shown first, with its two episodes.
        assertEquals(List.of("Episode 1", "Episode 2"), titles(popup.findViewById(R.id.rv_episodes)));

        row(popup.findViewById(R.id.rv_seasons), "2").findViewById(R.id.holder).performClick();
        // Tapping season 2 swaps in its three episodes within the same popup.
        assertEquals(List.of("Episode 1", "Episode 2", "Episode 3"), titles(popup.findViewById(R.id.rv_episodes)));
        row(popup.findViewById(R.id.rv_episodes), "Episode 3").findViewById(R.id.holder).performClick();
        Intent play = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1:8686/media/office_hours_s2e3.mp4", play.getStringExtra("videoURL"));
        // The player gets the episode's own title, which is not the Episode 3 row label, and the
        // series poster as its image.
        assertEquals("Holiday Party", play.getStringExtra("moviesName"));
        assertEquals("http://127.0.0.1:8686/media/office_hours.png", play.getStringExtra("moviesImage"));

        TextView favorite = popup.findViewById(R.id.btn_favorite);
        favorite.performClick();
        // The series favorite is keyed by type 3 and series id 4001, and a second click removes
        // it.
        assertEquals("Office Hours", DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(3, 4001).getsTitle());
        favorite.performClick();
        assertEquals(null, DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(3, 4001));
        popup.findViewById(R.id.btnClose).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void savedSelectionWinsOverTheFirstCategory() {
        // Saving category 21 before the tab opens makes Kids select Learning instead of its first
        // category.
        App.prefs.selectedKidsCategory().set(21);
        CategoryFragment kids = open(R.id.btnKids);
        Behind.waitFor(() -> kids.allItems.size() > 0);
        assertTrue(row(kids.categoryRecycler, "Learning").findViewById(R.id.txt_title).isSelected());
        assertEquals(List.of("Number Garden"), titles(kids.itemRecycler));

        // Opening a music item leaves the saved music category alone.
        CategoryFragment music = open(R.id.btnMusic);
        Behind.waitFor(() -> music.allItems.size() > 0);
        row(music.itemRecycler, "Night Concert").findViewById(R.id.holder).performClick();
        // Reopening the tab below builds a new fragment, so its selection comes from the saved
        // preference again.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnClose).performClick();
        CategoryFragment again = open(R.id.btnMusic);
        Behind.waitFor(() -> again.allItems.size() > 0);
        assertTrue(row(again.categoryRecycler, "Concerts").findViewById(R.id.txt_title).isSelected());
        assertEquals(List.of("Night Concert", "Jazz Evening"), titles(again.itemRecycler));
    }

    @Test
    public void noMatchAndNoFavoritesShowNoData() {
        // Clearing every favorite leaves the Favorites category empty for the last check.
        DatabaseHelper.getInstance().favoriteDao().DeleteAllFavorite();
        CategoryFragment movies = open(R.id.btnMovies);
        Behind.waitFor(() -> movies.allItems.size() > 0);
        row(movies.characterRecycler, "Z").findViewById(R.id.txt_title).performClick();
        // No title starts with Z, so only the empty layout is shown.
        assertEquals("No data", emptyText(movies.itemRecycler));
        row(movies.characterRecycler, "A").findViewById(R.id.txt_title).performClick();
        // A new letter replaces the filter rather than narrowing the previous one.
        assertEquals(List.of("Alpha Mission"), titles(movies.itemRecycler));
        row(movies.categoryRecycler, "Favorites").findViewById(R.id.txt_title).performClick();
        assertEquals("No data", emptyText(movies.itemRecycler));
    }

    @Test
    public void unreadableReplyEndsTheSpinnerThenAndFromTheCache() throws Exception {
        HttpServer server = Behind.replyWith(200, "not a list");
        try {
            // The second pass opens the tab again after the first has already received the
            // unreadable reply, and it must end the same way.
            for (int visit = 0; visit < 2; visit++) {
                CategoryFragment movies = open(R.id.btnMovies);
                // The wrapper's second child is hidden once loading ends, even though nothing
                // could be parsed.
                Behind.waitFor(() -> movies.categoryRecycler.getChildAt(1).getVisibility() == View.GONE);
                // With no categories parsed, only the Favorites entry remains.
                assertEquals(List.of("Favorites"), titles(movies.categoryRecycler));
            }
        } finally {
            // Runs even if an assertion fails, so later tests reach their usual server.
            System.clearProperty("media.server.url");
            server.stop(0);
        }
    }
}
