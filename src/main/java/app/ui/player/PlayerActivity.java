/*
 * A full-screen ExoPlayer screen for a single video url, with a saved resume position.
 * initPlayback sets window flags and loads the LoginModel that supplies the user agent. It then
 * finishes if videoUrl is empty, or otherwise calls playUri. playUri rebuilds the player, binds it
 * to playerView, loads the url as a progressive HTTP source and seeks to any position saved under
 * positionKey. A player listener writes the current position into savedPositions on play, loading
 * and state changes, and onDestroy writes it once more. Lifecycle callbacks pause and resume
 * playback. videoUrl, title, posterUrl and positionKey must be set before initPlayback.
 */
package app.ui.player;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.alnevel.media.model.LoginModel;

import app.util.AppUtils;

import java.util.HashMap;

import app.ui.base.BaseActivity;

public class PlayerActivity extends BaseActivity {

    public PlayerView playerView;

    public FrameLayout playPauseButton;

    public FrameLayout rewindButton;

    public TextView titleText;

    public SimpleDraweeView posterView;

    public ProgressBar progressBar;

    public String videoUrl;

    public String posterUrl;

    public String title;

    public ExoPlayer player;

    /**
     * This is the key under which the position is stored and looked up. Every video shares "def"
     * unless the key is changed before playUri.
     */
    public String positionKey = "def";
    /**
     * Maps each key to a position in milliseconds. It is read when the instance is built, and the
     * whole map is written back after each change.
     */
    public HashMap<String, Long> savedPositions = AppUtils.getSavedPositions();
    public LoginModel loginModel;

    public void initPlayback() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Must be loaded before playUri, which reads the user agent from it.
        loginModel = AppUtils.getModel(LoginModel.class);

        playerView.setVisibility(View.VISIBLE);
        initPlayer();

        // TextUtils.isEmpty treats null and "" alike, so either value closes the screen.
        if (TextUtils.isEmpty(videoUrl)) {
            finish();
        } else {
            playUri(Uri.parse(videoUrl), false);
        }
    }

    public final void initPlayer() {
        player = new ExoPlayer.Builder(this).build();
        player.addListener(new Player.Listener() {

            @Override
            public void onEvents(Player player, Player.Events events) {
                // Saving on these events keeps the stored position current across pauses,
                // buffering and state changes. For example, pausing at 90 seconds stores 90000
                // under positionKey.
                if (events.containsAny(
                    Player.EVENT_PLAY_WHEN_READY_CHANGED,
                    Player.EVENT_IS_PLAYING_CHANGED,
                    Player.EVENT_IS_LOADING_CHANGED,
                    Player.EVENT_PLAYBACK_STATE_CHANGED)) {

                    savedPositions.put(positionKey, player.getCurrentPosition());
                    AppUtils.savePositions(savedPositions);
                }
            }

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Only buffering and ready change the UI: the progress bar shows while buffering
                // and hides once playback is ready.
                switch (playbackState) {
                    case Player.STATE_IDLE:
                        System.out.println("STATE_IDLE");
                        break;

                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        System.out.println("STATE_BUFFERING");
                        break;

                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        System.out.println("STATE_READY");
                        break;

                    case Player.STATE_ENDED:
                        System.out.println("STATE_ENDED");
                        break;
                }
            }
        });

        // When the controller appears, focus moves to playPauseButton so D-pad keys reach the
        // controls.
        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int i) {
                System.out.println("onVisibilityChange" + i);
                if (i == View.VISIBLE) {
                    playPauseButton.requestFocus();
                }
            }
        });
    }

    public final void playUri(Uri uri, boolean hideControls) {

        // Any existing player is discarded, so each call starts with a fresh player and listener.
        if (player != null) {
            player.release();
            player.stop();
            player = null;
        }

        initPlayer();

        titleText.setText(title);
        posterView.setImageURI(posterUrl);

        playerView.setPlayer(player);
        // When hideControls is true, the controller is disabled entirely, not just hidden.
        playerView.setUseController(!hideControls);

        MediaItem mediaItem = MediaItem.fromUri(uri);

        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory();
        // Every HTTP request for the stream carries the user agent from the login model.
        dataSourceFactory.setUserAgent(loginModel.getUserAgent());
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem);

        player.addMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);

        // The seek comes after prepare so playback resumes from the saved point; with no entry it
        // starts at zero.
        if(savedPositions != null && savedPositions.containsKey(positionKey)){
            player.seekTo(savedPositions.get(positionKey));
        }
    }

    public void fastForward() {
        // The null checks let these key handlers do nothing once onDestroy has cleared the player.
        if (player == null) {
            return;
        }

        player.seekForward();
    }

    public void rewind() {
        if (player == null) {
            return;
        }
        player.seekBack();
    }

    public void showController() {
        if (!playerView.isControllerVisible()) {
            playerView.showController();
        }
    }

    public void showControllerIfHidden() {
        if (!playerView.isControllerVisible()) {
            playerView.showController();
        }
    }

    public void togglePlayPause() {
        if (player == null) {
            return;
        }

        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(player != null){
            // Saves the final position before the player is dropped, so a later playUri with the
            // same key resumes there.
            savedPositions.put(positionKey, player.getCurrentPosition());
            AppUtils.savePositions(savedPositions);
            player.prepare();
            player.release();
            player.stop();
            player = null;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The check uses the event's own key code. D-pad center shows a hidden controller, and the
        // event still goes on to the default handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER) {
            showControllerIfHidden();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            if(player.isPlaying()) {
                player.pause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (player != null) {
            // Whenever a player exists and is not playing, it calls prepare and play, so returning
            // to the screen restarts playback even after a manual pause.
            if(!player.isPlaying()) {
                player.prepare();
                player.play();
            }
        }
    }
}
