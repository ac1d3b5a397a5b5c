/*
 * Starts the player screen against a local HTTP server that records each request's path and
 * User-Agent and answers 404. The tests check that the intent's URL and title reach the player,
 * that the seek, play and surface controls act on it, that the position is saved per player key,
 * and that an empty URL closes the screen. start and stop surround every test with a fresh server.
 */
package app.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.modules.Player.VideoActivity_;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import app.Behind;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * A one-element array so the handler lambda can write to it; it holds the latest request's URI
     * and User-Agent.
     */
    private final String[] request = new String[1];
    private HttpServer media;
    private String url;

    @Before
    public void start() throws Exception {
        Behind.activate();
        // Port 0 lets the system pick a free port, which is read back to build url.
        media = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        media.createContext("/", ex -> {
            request[0] = ex.getRequestURI() + " " + ex.getRequestHeaders().getFirst("User-Agent");
            // 404 with length -1 sends no body, because the test needs only the request and not
            // playable media.
            ex.sendResponseHeaders(404, -1);
            ex.close();
        });
        media.start();
        url = "http://127.0.0.1:" + media.getAddress().getPort() + "/film.mp4";
    }

    @After
    public void stop() {
        media.stop(0);
    }

    private static ActivityController<VideoActivity_> open(String url, String key) {
        Intent intent = VideoActivity_.builder(RuntimeEnvironment.getApplication())
                .setVideoUrl(url).setMoviesName("The Film").setMoviesImage("http://127.0.0.1/poster.png").setPlayerKey(key).get();
        return Robolectric.buildActivity(VideoActivity_.class, intent).setup();
    }

    @Test
    public void playsTheUrlWithTheUserAgentAndTheControlsReachThePlayer() {
        PlayerActivity screen = open(url, "movie-7").get();
        assertEquals("The Film", ((TextView) screen.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(url, screen.player.getCurrentMediaItem().localConfiguration.uri.toString());
        Behind.waitFor(() -> request[0] != null);
        // The player's request must carry Behind.USER_AGENT.
        assertEquals("/film.mp4 " + Behind.USER_AGENT, request[0]);

        screen.player.seekTo(30_000);
        screen.findViewById(R.id.exo_ffwd_with_amount).performClick();
        // From 30 s, fast-forward adds 15 s and rewind takes off 5 s: 30000 becomes 45000, then
        // 40000.
        assertEquals(45_000, screen.player.getCurrentPosition());
        screen.findViewById(R.id.exo_rew_with_amount).performClick();
        assertEquals(40_000, screen.player.getCurrentPosition());
        screen.player.pause();
        screen.findViewById(R.id.play_pause).performClick();
        // play_pause resumes a paused player.
        assertTrue(screen.player.getPlayWhenReady());

        screen.playerView.hideController();
        screen.findViewById(R.id.ll_video).performClick();
        // Tapping the video area shows the hidden controller again.
        assertTrue(screen.playerView.isControllerVisible());
    }

    @Test
    public void theNextStartWithTheSameKeyResumesWhereItWasLeft() {
        ActivityController<VideoActivity_> first = open(url, "episode-3");
        first.get().player.seekTo(42_000);
        // Going through pause, stop and destroy saves the 42 s position under the key episode-3.
        first.pause().stop().destroy();

        assertEquals(42_000, open(url, "episode-3").get().player.getCurrentPosition());
        // A different key has no saved position and starts at 0.
        assertEquals(0, open(url, "episode-4").get().player.getCurrentPosition());
    }

    @Test
    public void anEmptyUrlClosesTheScreen() {
        PlayerActivity screen = open("", "movie-8").get();
        // An empty URL finishes the screen during setup.
        assertTrue(screen.isFinishing());
    }
}
