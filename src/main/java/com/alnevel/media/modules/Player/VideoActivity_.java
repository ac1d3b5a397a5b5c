/*
 * Runs the video player screen. It reads the video URL, poster image, name and player key from the
 * intent extras, binds the player, progress, title, poster and control views, and routes taps to
 * playback methods. onCreate reads the extras through init_ before the base onCreate, then sets
 * activity_video. That notifies onViewChanged, which binds views, attaches handlers and calls
 * initPlayback last. setIntent reads the extras again. VideoBuilder writes the same extra keys
 * that readExtras looks for.
 */
package com.alnevel.media.modules.Player;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import app.ui.player.PlayerActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.alnevel.media.R;
import com.alnevel.media.app.MainApplication_;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VideoActivity_
    extends PlayerActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener that init_ registers. Each setContentView overload notifies it, so views
     * are rebound whenever the content view is replaced.
     */
    public final OnViewChangedNotifier viewInjector = new OnViewChangedNotifier();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends View> T internalFindViewById(int id) {
        return ((T) findViewById(id));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // register on this activity's notifier, then restore the previous one
        OnViewChangedNotifier previousViewInjector = OnViewChangedNotifier.replaceNotifier(viewInjector);
        // init_ also reads the extras, so videoUrl, posterUrl, title and positionKey are already
        // set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousViewInjector);
        // Setting the layout after the notifier is restored still reaches onViewChanged, because
        // the notification goes through this activity's own viewInjector field.
        setContentView(R.layout.activity_video);
    }

    public final void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        inflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        MainApplication_.getInstance();
        readExtras();
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Only keys present in the new intent overwrite fields. For example, a new intent carrying
        // only videoURL changes videoUrl and keeps the earlier title and posterUrl.
        readExtras();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        viewInjector.notifyViewChanged(this);
    }

    @Override
    public void onViewChanged(HasViews master) {
        playerView = ((PlayerView) master.internalFindViewById(R.id.exo_player));
        progressBar = ((ProgressBar) master.internalFindViewById(R.id.progress_bar));
        titleText = ((TextView) master.internalFindViewById(R.id.txt_title));
        posterView = ((SimpleDraweeView) master.internalFindViewById(R.id.img_poster));
        rewindButton = ((FrameLayout) master.internalFindViewById(R.id.exo_rew_with_amount));
        playPauseButton = ((FrameLayout) master.internalFindViewById(R.id.play_pause));
        // These three views only need click handlers, so they are held in locals rather than
        // fields.
        View view_llVideo = (View) master.internalFindViewById(R.id.ll_video);
        View view_imageBg = (View) master.internalFindViewById(R.id.image_bg);
        View view_exoFfwdWithAmount = (View) master.internalFindViewById(R.id.exo_ffwd_with_amount);
        // A tap on the video area calls showControllerIfHidden, while a tap on the background
        // image calls showController unconditionally. Each handler is attached only if its id
        // exists in the layout.
        if (view_llVideo!= null) {
            view_llVideo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showControllerIfHidden();
                }
            });
        }
        if (view_imageBg!= null) {
            view_imageBg.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    showController();
                }
            });
        }
        if (view_exoFfwdWithAmount!= null) {
            view_exoFfwdWithAmount.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    fastForward();
                }
            });
        }
        if (playPauseButton!= null) {
            playPauseButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    togglePlayPause();
                }
            });
        }
        if (rewindButton!= null) {
            rewindButton.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    rewind();
                }
            });
        }
        // initPlayback runs last, after playerView and the control fields are assigned and every
        // handler is attached.
        initPlayback();
    }

    public static VideoActivity_.VideoBuilder builder(Context context) {
        return new VideoActivity_.VideoBuilder(context);
    }

    public final void readExtras() {
        // With no extras at all, nothing is read and every field keeps its current value.
        android.os.Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            // Keys must match the builder's exactly, including the capital URL in videoURL, which
            // differs from the field and setter names.
            if (extras_.containsKey("videoURL")) {
                videoUrl = extras_.getString("videoURL");
            }
            if (extras_.containsKey("moviesImage")) {
                posterUrl = extras_.getString("moviesImage");
            }
            if (extras_.containsKey("moviesName")) {
                title = extras_.getString("moviesName");
            }
            if (extras_.containsKey("playerKey")) {
                positionKey = extras_.getString("playerKey");
            }
            if (extras_.containsKey("fromSearch")) {
                extras_.getBoolean("fromSearch");
            }
        }
    }

    public static class VideoBuilder
        extends ActivityIntentBuilder<VideoActivity_.VideoBuilder>
    {

        public Fragment fragment;
        public androidx.fragment.app.Fragment supportFragment;

        public VideoBuilder(Context context) {
            super(context, VideoActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the launcher in priority order: support fragment, then platform fragment, then
            // an Activity context. A plain context starts the player with startActivity and drops
            // requestCode, since it cannot receive a result.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            }
            else {
                if (fragment!= null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                }
                else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    }
                    else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Each setter stores one extra and returns this builder, so calls chain. The key strings
         * are the ones readExtras checks.
         */
        public VideoActivity_.VideoBuilder setMoviesImage(String moviesImage) {
            super.extra("moviesImage", moviesImage);
            return this;
        }

        public VideoActivity_.VideoBuilder setMoviesName(String moviesName) {
            super.extra("moviesName", moviesName);
            return this;
        }

        public VideoActivity_.VideoBuilder setPlayerKey(String playerKey) {
            super.extra("playerKey", playerKey);
            return this;
        }

        /**
         * Writes under the key videoURL, matching the check in readExtras rather than the field
         * name videoUrl.
         */
        public VideoActivity_.VideoBuilder setVideoUrl(String videoUrl) {
            super.extra("videoURL", videoUrl);
            return this;
        }

    }

}
