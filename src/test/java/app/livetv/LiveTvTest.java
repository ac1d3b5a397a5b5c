/*
 * Exercises the live TV screen after a test login: list selection and its restore from the cache,
 * the loading overlay, D-pad channel switching in fullscreen, and favorites by long press, reading
 * the player's current URI to see what plays.
 */
package app.livetv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.modules.LiveTV.LiveTVActivity_;
import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.Behind;
import app.util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    /**
     * Returns once the player exists and the channel adapter has rows, the point where lists and
     * stream can be checked.
     */
    private static LiveTvActivity open() {
        LiveTvActivity screen = Robolectric.buildActivity(LiveTVActivity_.class).setup().get();
        Behind.waitFor(() -> screen.player != null && screen.channelAdapter.getData().size() > 0);
        return screen;
    }

    /** The texts of a list's rows as shown, a selected row marked with "*". */
    private static String rows(NRecyclerView list) {
        // Lets pending layout run so the rows read match the adapter; only attached rows are
        // listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getmRecyclerView().getChildCount(); i++) {
            TextView name = list.getmRecyclerView().getChildAt(i).findViewById(R.id.txt_category_name);
            out.append(i == 0 ? "" : ", ").append(name.getText()).append(name.isSelected() ? "*" : "");
        }
        return out.toString();
    }

    /**
     * The row must already be laid out, or the view holder lookup returns null and this throws.
     */
    private static View name(NRecyclerView list, int position) {
        return list.getmRecyclerView().findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.txt_category_name);
    }

    private static String playing(LiveTvActivity screen) {
        return screen.player.getCurrentMediaItem().localConfiguration.uri.toString();
    }

    @Test
    public void listsPlaysAndRestoresTheSavedChannelFromTheCache() throws Exception {
        // Activation stores the user agent that the stream request below must carry.
        Behind.activate();
        LiveTvActivity screen = open();
        // On first open News is selected and its last row, News One, is marked and playing.
        assertEquals("Sports, News*", rows(screen.categoryRecycler));
        assertEquals("News Two, World Report, News One*", rows(screen.channelRecycler));
        assertEquals("http://127.0.0.1:8686/media/news_one.mp4", playing(screen));

        // Picking a category swaps the channel list without marking any of the new rows.
        name(screen.categoryRecycler, 0).performClick();
        assertEquals("Sports*, News", rows(screen.categoryRecycler));
        assertEquals("Match Day, Sports Live, Arena TV", rows(screen.channelRecycler));
        name(screen.channelRecycler, 1).performClick();
        assertEquals("Match Day, Sports Live*, Arena TV", rows(screen.channelRecycler));
        assertEquals("Sports Live", ((TextView) screen.findViewById(R.id.txt_channel_name1)).getText().toString());

        // On return the lists come from the cache (here pointed at a server that notes the user agent).
        String[] agent = new String[1];
        // Records the path and User-Agent of each request and answers 404 with no body.
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", ex -> {
            agent[0] = ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("User-Agent");
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        media.start();
        // Only the cached URLs move from port 8686 to this server, so a request here proves the
        // reopened screen took its channel from the cache.
        AppUtils.saveCache("LIVE_CHANNEL", AppUtils.readCache("LIVE_CHANNEL").replace(":8686/", ":" + media.getAddress().getPort() + "/"));
        try {
            LiveTvActivity again = open();
            assertEquals("Sports*, News", rows(again.categoryRecycler));
            assertEquals("Match Day, Sports Live*, Arena TV", rows(again.channelRecycler));
            Behind.waitFor(() -> agent[0] != null);
            // The restored channel's stream is fetched with the user agent stored at activation.
            assertEquals("/media/sports_live.mp4 " + Behind.USER_AGENT, agent[0]);
        } finally {
            media.stop(0);
        }
    }

    @Test
    public void loadingOverlayGoesOnceTheChannelPlays() throws Exception {
        Behind.activate();
        open();
        // A tenth of a second of silence as a WAV file: 8 kHz, mono, 16-bit.
        ByteBuffer wav = ByteBuffer.allocate(44 + 1600).order(ByteOrder.LITTLE_ENDIAN);
        // Header 44 bytes plus 1600 of data: 8000 samples/s × 2 bytes gives 16000 bytes/s, a tenth
        // of that is 1600, and the RIFF size 36 + 1600 = 1636 is the file length less 8; format 1
        // is PCM, and the data stays zero because ByteBuffer.allocate zero-fills it.
        wav.put("RIFF".getBytes()).putInt(36 + 1600).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(1600);
        HttpServer media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", ex -> {
            // capacity() is the full 1644 bytes and array() ignores the buffer position, so the
            // whole file is sent.
            ex.sendResponseHeaders(200, wav.capacity());
            ex.getResponseBody().write(wav.array());
            ex.close();
        });
        media.start();
        AppUtils.saveCache("LIVE_CHANNEL", AppUtils.readCache("LIVE_CHANNEL").replace(":8686/", ":" + media.getAddress().getPort() + "/"));
        try {
            LiveTvActivity screen = open();
            assertEquals(View.VISIBLE, screen.loadingLayout.getVisibility());
            // The >= STATE_READY check also accepts STATE_ENDED, as a clip this short may finish
            // first.
            Behind.waitFor(() -> screen.player.getPlaybackState() >= Player.STATE_READY);
            assertEquals(View.GONE, screen.loadingLayout.getVisibility());
        } finally {
            media.stop(0);
        }
    }

    @Test
    public void dpadSwitchesChannelsOnlyInFullscreenAndStopsAtTheEnds() {
        Behind.activate();
        LiveTvActivity screen = open();
        // Only key-up events are sent; with the list showing, up leaves the stream alone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
        assertEquals("http://127.0.0.1:8686/media/news_one.mp4", playing(screen));

        // A click on the player enters fullscreen and hides the channel list.
        screen.findViewById(R.id.exo_player).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_channels).getVisibility());
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("http://127.0.0.1:8686/media/news_one.mp4", playing(screen));
        // Up walks toward the first row: World Report, News Two, then News Two again since the top
        // stops it; down then steps back to World Report.
        for (String next : new String[]{"world_report", "news_two", "news_two"}) {
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_UP));
            assertEquals("http://127.0.0.1:8686/media/" + next + ".mp4", playing(screen));
        }
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_DOWN));
        assertEquals("http://127.0.0.1:8686/media/world_report.mp4", playing(screen));

        screen.findViewById(R.id.btnMiniScreen).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_channels).getVisibility());
    }

    @Test
    public void longPressTogglesAFavoriteThatTheFavoritesButtonLists() {
        Behind.activate();
        LiveTvActivity screen = open();
        // Long-pressing row 1, World Report, favorites it, and its heart switches to the filled
        // drawable without changing what plays.
        name(screen.channelRecycler, 1).performLongClick();
        ImageView heart = screen.channelRecycler.getmRecyclerView().findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.ic_baseline_favorite_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertTrue(screen.player.getCurrentMediaItem().localConfiguration.uri.toString().endsWith("news_one.mp4"));

        // The favorites button narrows the list to favorited channels, here World Report alone.
        screen.findViewById(R.id.btn_favorite_channels).performClick();
        assertEquals("World Report", rows(screen.channelRecycler));
        // A second long press removes it again: outline heart, and no type 1 row for item 103, the
        // id this test expects World Report to have.
        name(screen.channelRecycler, 0).performLongClick();
        heart = screen.channelRecycler.getmRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivFavorite);
        assertEquals(R.drawable.ic_baseline_favorite_border_24, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertNull(DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(1, 103));
    }
}
