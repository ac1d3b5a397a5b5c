/*
 * Drives the search screen under Robolectric: the tests type or tap letters, fire the IME search
 * action and then wait with Behind.waitFor, because results fill the adapter asynchronously. Each
 * test then taps a result through the click helper and checks what opens: the video player for a
 * movie, a seasons popup for a series, or Live TV for a cached channel. The click helper idles the
 * main looper before and after tapping, so the caller's asserts see the posted work. emptyText
 * reads the message from the adapter's empty layout.
 */
package app.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alnevel.media.R;
import com.alnevel.media.model.TSearchResult;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.alnevel.media.modules.Search.SearchActivity_;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.Behind;
import app.core.App;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Before
    public void setUp() {
        // Every test builds its screen only after this has run.
        Behind.activate();
    }

    @Test
    public void movieSearchShowsTheMatchesAndOpensThePlayer() {
        SearchActivity_ screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        screen.searchInput.setText("river");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Polls because the search completes off the main thread; asserting at once would see an
        // empty list.
        Behind.waitFor(() -> screen.resultsAdapter.getData().size() > 0);
        assertEquals(1, screen.resultsAdapter.getData().size());
        // The single match must be id 1002, the item the click below opens as Blue River.
        assertEquals(1002, ((TSearchResult) screen.resultsAdapter.getData().get(0)).getId());

        click(screen.resultsGrid.getmRecyclerView(), 0);
        // Pops the intent the click tried to start; Robolectric records the intent but does not
        // launch that activity.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoActivity_.class.getName(), next.getComponent().getClassName());
        assertEquals("Blue River", next.getStringExtra("moviesName"));
    }

    @Test
    public void seriesResultOpensTheSeriesPopup() {
        SearchActivity_ screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // Tab 1 switches the search to series before typing, so the same word now yields series id
        // 4002.
        click(screen.tabsList, 1);
        screen.searchInput.setText("river");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Behind.waitFor(() -> screen.resultsAdapter.getData().size() > 0);
        assertEquals(4002, ((TSearchResult) screen.resultsAdapter.getData().get(0)).getId());

        click(screen.resultsGrid.getmRecyclerView(), 0);
        // A series result opens a dialog with a seasons list instead of starting the player, and
        // the null next-activity check confirms nothing was launched.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rv_seasons) != null);
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void channelSearchFindsACachedChannelAndOpensLiveTv() throws Exception {
        // Seeds the channel cache with two channels in categories 1 and 2; channel search reads
        // this cache, and of the two only News One contains the letters tapped below.
        AppUtils.saveCache("LIVE_CHANNEL", "[{\"id\":101,\"category_id\":1,\"stream_display_name\":\"News One\",\"stream_url\":\"http://x/101\"},"
                + "{\"id\":201,\"category_id\":2,\"stream_display_name\":\"Sports Live\",\"stream_url\":\"http://x/201\"}]");
        SearchActivity_ screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // Tab 2 is channel search, where letters come from the on-screen character grid rather
        // than the keyboard.
        click(screen.tabsList, 2);
        click(screen.charactersList, 13); // N
        assertEquals(0, screen.resultsAdapter.getData().size()); // one letter is not searched
        click(screen.charactersList, 4); // E
        // Tapped letters append to the input, and at two letters the search starts without any IME
        // action.
        assertEquals("NE", screen.searchInput.getText().toString());
        Behind.waitFor(() -> screen.resultsAdapter.getData().size() > 0);
        assertEquals(1, screen.resultsAdapter.getData().size());
        // Two quick keys: each search's matches replace the others', none are added twice.
        screen.appendCharacter("W");
        screen.appendCharacter("S");
        Behind.waitFor(() -> screen.resultsAdapter.getData().size() > 0);
        // The sleep and the idle let whichever of the NEW and NEWS searches finishes last post its
        // results too; both match only News One, so a count of 2 would mean results were appended.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.resultsAdapter.getData().size());

        click(screen.resultsGrid.getmRecyclerView(), 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LiveTVActivity_.class.getName(), next.getComponent().getClassName());
        // Opening the channel stores its stream URL in prefs before Live TV starts.
        assertEquals("http://x/101", App.prefs.streamUrl().get());
        // Feeds the captured intent to a real Live TV activity, which must resolve channel 101 and
        // save its category 1 from the cache.
        LiveTVActivity_ live = Robolectric.buildActivity(LiveTVActivity_.class, next).setup().get();
        Behind.waitFor(() -> live.currentChannel != null);
        assertEquals(101, live.currentChannel.getId());
        assertEquals(1, App.prefs.categoryId().get().intValue());
    }

    @Test
    public void emptyTextNoChannelMatchAndClearShowNoData() {
        SearchActivity_ screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
        // The empty text is shown before any search, and searching with an empty input leaves it
        // unchanged.
        assertEquals("No data", emptyText(screen));
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("No data", emptyText(screen));

        screen.searchInput.setText("a");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Behind.waitFor(() -> screen.resultsAdapter.getData().size() > 0);
        // One click on the eraser empties both the input and the adapter.
        screen.findViewById(R.id.btnEraser).performClick();
        assertEquals("", screen.searchInput.getText().toString());
        assertEquals(0, screen.resultsAdapter.getData().size());
        assertEquals("No data", emptyText(screen));

        click(screen.tabsList, 2);
        screen.searchInput.setText("zz");
        screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No cached channel matches zz, so the search ends on the empty text and the grid's second
        // child is hidden.
        Behind.waitFor(() -> "No data".equals(emptyText(screen)));
        assertEquals(View.GONE, screen.resultsGrid.getChildAt(1).getVisibility());

        screen.findViewById(R.id.btn_close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unreadableReplyShowsNoData() throws Exception {
        // Every request gets 200 with a body that is not a JSON list, so the screen has to end on
        // No data instead of a list.
        HttpServer server = Behind.replyWith(200, "not a list");
        try {
            SearchActivity_ screen = Robolectric.buildActivity(SearchActivity_.class).setup().get();
            screen.searchInput.setText("river");
            screen.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Behind.waitFor(() -> "No data".equals(emptyText(screen)));
            assertEquals(View.GONE, screen.resultsGrid.getChildAt(1).getVisibility());
        } finally {
            // Runs even if an assertion fails, so later tests reach their usual server.
            System.clearProperty("media.server.url");
            server.stop(0);
        }
    }

    private static String emptyText(SearchActivity_ screen) {
        // The empty layout's first child is taken to be the message TextView; any other layout
        // makes this cast throw.
        return ((TextView) screen.resultsAdapter.getEmptyLayout().getChildAt(0)).getText().toString();
    }

    private static void click(RecyclerView list, int position) {
        // findViewByPosition returns null for rows that are not laid out, hence the scroll and
        // idle first.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getLayoutManager().findViewByPosition(position);
        // Result cells use holderSearch as their click target, while tab and character rows only
        // have txt_title, so the helper tries the first and falls back.
        View target = row.findViewById(R.id.holderSearch);
        (target != null ? target : row.findViewById(R.id.txt_title)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
