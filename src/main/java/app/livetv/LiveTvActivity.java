/*
 * Plays live TV channels: categories and channels are loaded through LiveViewModel, shown in two
 * recycler lists, and the chosen channel is streamed by an ExoPlayer that is rebuilt for each
 * channel. The categories observer picks the remembered or first category and calls
 * selectCategory, which filters allChannels into channels, picks a channel and calls
 * selectChannel; selectChannel saves the ids and URL in App.prefs and calls playChannel. Because
 * the two loads arrive independently, the channels observer re-runs selectCategory once a category
 * is selected, so whichever response comes last does the filtering. The visibility of
 * controlsLayout doubles as the fullscreen flag read by key handling and toggling.
 */
package app.livetv;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ext.ffmpeg.FfmpegLibrary;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.alnevel.media.R;
import com.alnevel.media.customViews.recyclerview.NRecyclerView;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.LoginModel;
import com.alnevel.media.model.TCategoryChannels;
import com.alnevel.media.model.TChannel;
import com.alnevel.media.model.TFavorite;

import app.core.App;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseActivity;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class LiveTvActivity extends BaseActivity {

    public ExoPlayer player;
    public PlayerView playerView;

    public RecyclerAdapter categoryAdapter, channelAdapter;
    public NRecyclerView categoryRecycler, channelRecycler;
    public ProgressBar progressBar;
    public LinearLayout controlsLayout,channelsLayout,hintLayout,loadingLayout,listLayout;
    public FrameLayout playerContainer;
    public SimpleDraweeView channelLogo;
    public TextView channelName,categoryName;
    public ImageView expandIcon, collapseIcon;
    public LiveViewModel viewModel;
    /**
     * Lists shared by the observers and selection methods; categories holds the non-zero-id
     * categories in display order.
     */
    public List<TCategoryChannels> categories = new ArrayList<>();
    /**
     * allChannels holds the whole channel response, while channels holds only the selected
     * category's channels, sorted in place by showChannels, so its order is the one switchChannel
     * steps through.
     */
    public List<TChannel> allChannels = new ArrayList<>(), channels = new ArrayList<>();
    /**
     * Set by selectChannel and selectCategory; switchChannel finds its position in channels by id,
     * not by reference.
     */
    public TChannel currentChannel;
    public TCategoryChannels selectedCategory = null;
    public LoginModel loginModel;
    public TFavorite favorite ;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // A visible controls layout means the screen is not fullscreen, so keys pass through
        // unchanged and the D-pad moves focus in the lists; only in fullscreen do up and down
        // change channel.
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            return super.dispatchKeyEvent(event);
        }

        // Acting only on ACTION_UP switches once per press; up goes to the previous index and down
        // to the next, and the event is still passed on to super.
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
            System.out.println("KEYCODE_CHANNEL_UP");
            switchChannel(false);
        }
        if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
            System.out.println("KEYCODE_CHANNEL_DOWN");
            switchChannel(true);
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    public void initUi() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // FLAG_LAYOUT_NO_LIMITS lets the window extend past the screen decorations; the flag
            // is set only on KitKat or later.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        loginModel = AppUtils.getModel(LoginModel.class);
        listLayout.setVisibility(View.VISIBLE);
        setupCategoryList();
        setupChannelList();
        // observeViewModel must run before the two fetch calls, because it is what assigns
        // viewModel, which they use.
        observeViewModel();
        fetchChannels();
        fetchCategories();
    }

    /**
     * Looks up a favorite of type 1 with this channel's id: if one exists it is deleted and the
     * outline icon shown, otherwise a new row is inserted and the filled icon shown, so each call
     * flips the state. The lookup result stays in the favorite field.
     */
    public void toggleFavorite(ImageView btn,TChannel item){
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(1, item.getId());
        if(favorite != null){
            btn.setImageResource(R.drawable.ic_baseline_favorite_border_24);
            DatabaseHelper.getInstance().favoriteDao().delete(favorite);
        }else {
            btn.setImageResource(R.drawable.ic_baseline_favorite_24);
            DatabaseHelper.getInstance().favoriteDao().insert(new TFavorite(item.getId(), item.getStreamDisplayName(), item.getStreamIcon(), item.getStreamUrl(), 1));
        }
    }

    public final void setupCategoryList() {
        categoryAdapter = new RecyclerAdapter<>(R.layout.row_live_channel_category);
        categoryAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        categoryRecycler.setAdapter(categoryAdapter);
        categoryRecycler.setup();
    }

    public final void setupChannelList() {
        channelAdapter = new RecyclerAdapter<>(R.layout.row_live_channel_item);
        channelAdapter.setAnimationWithDefault(BaseQuickAdapter.AnimationType.AlphaIn);
        channelRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        channelRecycler.setAdapter(channelAdapter);
        channelRecycler.setup();
    }

    /**
     * Builds a new player and attaches its listeners; it is called from playChannel each time, so
     * the listeners always belong to the current instance.
     */
    public final void initPlayer() {

        // A failure while loading the native FFmpeg library is only logged; the player is still
        // built and falls back to the decoders that are available.
        try {
            FfmpegLibrary.setLibraries("ffmpegJNI");
            Log.e("LOADER.isAvailable : ", "" + FfmpegLibrary.isAvailable());
        } catch (Exception e) {
            Log.e("Error..2", e.toString());
        }

        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);
        // PREFER mode makes the extension renderers, such as FFmpeg audio, take priority over the
        // platform decoders for the same track type.
        renderersFactory.setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

        player = new ExoPlayer.Builder(this)
                .setRenderersFactory(renderersFactory)
                .build();

        player.addListener(new Player.Listener() {
            @Override
            public void onTracksChanged(@NonNull Tracks tracks) {
                for(Tracks.Group info : tracks.getGroups()){
                    System.out.println(info.getMediaTrackGroup()+" "+info.getType());
                }
                // Prints the second track group when the stream has more than one.
                if (tracks.getGroups().size() > 1) {
                    System.out.println(tracks.getGroups().get(1));
                }
                Player.Listener.super.onTracksChanged(tracks);
            }
        });

        player.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {
               switch (playbackState) {
                    case Player.STATE_IDLE:
                        System.out.println("STATE_IDLE");
                        break;
                    case Player.STATE_BUFFERING:
                        // The progress bar shows while buffering and hides once ready, with the
                        // loading overlay that playChannel shows. The idle and ended states leave
                        // them as they are.
                        progressBar.setVisibility(View.VISIBLE);
                        System.out.println("STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        progressBar.setVisibility(View.GONE);
                        loadingLayout.setVisibility(View.GONE);
                        System.out.println("STATE_READY");
                        break;
                    case Player.STATE_ENDED:
                        System.out.println("STATE_ENDED");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onEvents(Player p, Player.Events events) {
                System.out.println(events.toString());
                events.containsAny(Player.EVENT_IS_LOADING_CHANGED, Player.EVENT_PLAYBACK_STATE_CHANGED,
                        Player.EVENT_PLAY_WHEN_READY_CHANGED, Player.EVENT_IS_PLAYING_CHANGED);
            }
        });

        playerView.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int i) {
                System.out.println("onVisibilityChange"+i);
            }
        });

    }

    public final void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(LiveViewModel.class);
        // Category ids of 0 are dropped, and a saved category id of -1 means none is remembered.
        // For example, ids [0, 5, 7] with saved id 7 give the list [5, 7] with 7 selected; if the
        // saved id matches none, selectedCategory keeps its previous value, which may be null, and
        // selectCategory then returns early.
        viewModel.getCategoriesData().observe(this, categoriesResponse -> {
            categoryRecycler.hideProgress();
            categories.clear();
            for( TCategoryChannels e : categoriesResponse ){
                if (e.getId() != 0) {
                    categories.add(e);
                }
            }
            if(categories.size() != 0){
                if (App.prefs.categoryId().get() != -1) {
                    for (int i =0; i<categories.size(); i++){
                        TCategoryChannels f = categories.get(i) ;
                        f.setSelected(false);
                        if(f.getId() == App.prefs.categoryId().get()){
                            f.setSelected(true);
                            selectedCategory = f ;
                        }
                    }
                } else {
                    categories.get(0).setSelected(true);
                    selectedCategory = categories.get(0) ;
                }
                // Sorting after marking the selection is fine because the selected flag lives on
                // the objects and moves with them.
                Collections.sort(categories, new CategoryOrderComparator(this));
                categoryAdapter.getData().clear();
                categoryAdapter.getData().addAll(categories);
                categoryAdapter.notifyDataSetChanged();
                selectCategory(selectedCategory);
            }
        });
        // Replaces the full channel list and, if a category is already chosen, filters it again so
        // the channel list matches the new data.
        viewModel.getChannelsData().observe(this, channelsResponse -> {
            channelRecycler.hideProgress();
            allChannels.clear();
            allChannels.addAll(channelsResponse);
            if(selectedCategory != null) {
                selectCategory(selectedCategory);
            }
        });
    }

    /**
     * Marks the channel in channels whose id matches, then saves its category id, id and stream
     * URL in App.prefs so the next launch restores it. playChannel runs even when no entry in
     * channels matches.
     */
    public void selectChannel(TChannel channel, boolean isPlay) {
        for (TChannel c : channels) {
            c.setSelected(false);
            if (c.getId() == channel.getId()) {
                c.setSelected(true);
                currentChannel = channel ;
                App.prefs.categoryId().set(channel.getCategoryId());
                App.prefs.channelId().set(channel.getId());
                App.prefs.streamUrl().set(channel.getStreamUrl());
                channelAdapter.notifyDataSetChanged();
            }
        }
        playChannel(channel, true);
    }

    public final void playChannel(TChannel c, boolean isAutoplay) {
        // The loading overlay stays until the player reports STATE_READY.
        loadingLayout.setVisibility(View.VISIBLE);
        // The previous player is torn down and cleared before initPlayer builds a new one, so only
        // one player exists at a time.
        if(player != null) {
            player.release();
            player.stop();
            player = null ;
        }
        initPlayer();
        Uri videoUri = Uri.parse(c.getStreamUrl());
        channelName.setText(c.getStreamDisplayName());
        channelLogo.setImageURI(c.getStreamIcon());
        playerView.setPlayer(player);
        playerView.setUseController(true);
        MediaItem mediaItem = MediaItem.fromUri(videoUri);
        // The stream is opened over HTTP with the user agent from the stored login model, and
        // ProgressiveMediaSource reads the URL as a single media stream rather than an HLS or DASH
        // manifest.
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(loginModel.getUserAgent());
        ProgressiveMediaSource mediaSource =
                new ProgressiveMediaSource.Factory(dataSourceFactory)
                        .createMediaSource(mediaItem);
        player.addMediaSource(mediaSource);
        player.prepare();
        player.setPlayWhenReady(true);
    }

    public void showFullscreen() {
        enterFullscreen();
    }

    public void hideFullscreen() {
        exitFullscreen();
    }

    /**
     * Replaces only the adapter's contents with channels built from type 1 favorites; the channels
     * field is untouched, so switchChannel still steps through the selected category.
     */
    public void loadFavorites(){
        channelAdapter.getData().clear();
        List<TChannel> channels = new ArrayList<>();
        List<TFavorite> favorites = DatabaseHelper.getInstance().favoriteDao().getAllFavoriteByType(1);
        for (TFavorite favorite : favorites) {
            channels.add(new TChannel(0, favorite.getsImage(), favorite.getiItemId(), favorite.getsTitle(), favorite.getsUrl()));
        }
        channelAdapter.getData().addAll(channels);
        channelAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and clears the field, so later null checks see no player.
        if (player != null) {
            player.prepare();
            player.release();
            player.stop();
            player = null ;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only an active player, which keeps onPause harmless before any channel has
        // played.
        if(player != null && player.isPlaying()) {
            player.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the player after onPause; before the first channel there is no player and
        // nothing happens.
        if(player != null && !player.isPlaying()) {
            player.prepare();
            player.play();
        }
    }

    public final void enterFullscreen() {
        // Stretches the player to the full height on a black background and hides the lists and
        // controls; the hidden controls layout is what toggleFullscreen and dispatchKeyEvent read
        // as fullscreen.
        playerContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        playerContainer.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
        playerContainer.requestLayout();
        expandIcon.setVisibility(View.GONE);
        collapseIcon.setVisibility(View.VISIBLE);
        controlsLayout.setVisibility(View.GONE);
        hintLayout.setVisibility(View.GONE);
        channelsLayout.setVisibility(View.GONE);
        listLayout.setVisibility(View.GONE);
    }

    public final void exitFullscreen() {
        // Restores the fixed player height and the list layouts; the hint layout becomes
        // INVISIBLE, not GONE, so it keeps its space in the layout.
        playerContainer.getLayoutParams().height = (int) getResources().getDimension(R.dimen._150sdp);
        playerContainer.setBackgroundResource(0);
        playerContainer.requestLayout();
        expandIcon.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.GONE);
        controlsLayout.setVisibility(View.VISIBLE);
        hintLayout.setVisibility(View.INVISIBLE);
        channelsLayout.setVisibility(View.VISIBLE);
        listLayout.setVisibility(View.VISIBLE);
    }

    public void toggleFullscreen() {
        // Visible controls mean the normal layout is showing, so the toggle enters fullscreen;
        // otherwise it exits.
        if (controlsLayout.getVisibility() == View.VISIBLE) {
            enterFullscreen();
        } else {
            exitFullscreen();
        }
    }

    public final void fetchCategories() {
        viewModel.loadCategories("LIVE_CATEGORY", "packages", false);
    }

    public final void fetchChannels() {
        viewModel.loadChannels("LIVE_CHANNEL", "channels", false);
    }

    @SuppressLint("NotifyDataSetChanged")
    public void selectCategory(TCategoryChannels category) {
        // Null arrives when no category matched the saved id, and nothing changes then.
        if(category == null) return;
            categoryName.setText(category.getCategoryName());
            // Marks the selected category by id and keeps the list's own instance in
            // selectedCategory, not the argument.
            for (int i=0; i<categories.size(); i++) {
                TCategoryChannels m = categories.get(i);
                m.setSelected(false);
                if (m.getId() == category.getId()){
                    m.setSelected(true);
                    selectedCategory = m ;
                    categoryAdapter.notifyDataSetChanged();
                }
            }
            channels.clear();
            // Keeps only channels whose category id equals the selected category's id, in
            // allChannels order; the sort by view order happens later in showChannels.
            for (int i = 0; i < allChannels.size(); i++){
                TChannel C1 = allChannels.get(i) ;
                if(C1.getCategoryId() == category.getId()){
                    channels.add(C1) ;
                }
            }

            // With a saved channel id, each channel of this category whose id matches is selected
            // and played; if none matches, nothing is selected here and currentChannel keeps its
            // earlier value. With no saved id (-1), the first filtered channel is selected, for
            // example the first of [12, 30] when neither is remembered.
            if(App.prefs.channelId().get() != -1){
                for (int i = 0; i < channels.size(); i++) {
                    TChannel C = channels.get(i);
                    C.setSelected(false);
                    if (C.getId() == App.prefs.channelId().get()) {
                        C.setSelected(true);
                        currentChannel = C ;
                        selectChannel(C,false);
                    }
                }
            } else if (channels.size() >= 1) {
                TChannel C = channels.get(0);
                C.setSelected(true);
                currentChannel = C ;
                selectChannel(C,false);
            }

            // selectChannel stores the channel's category in App.prefs, so after a selection
            // above the two ids match.
            if(currentChannel != null){
                // When the current channel's category differs from the saved category id,
                // selecting it again plays it and rewrites the saved ids.
                if(currentChannel.getCategoryId() != App.prefs.categoryId().get()){
                    selectChannel(currentChannel,true);
                }
            }

            // Shows the filtered list; since the channels field itself is passed, the sort in
            // showChannels also reorders it.
            showChannels(channels);
    }

    public void switchChannel(boolean next) {
        // Stays -1 when there is no current channel or it is not in the current category's list,
        // and then nothing happens.
        int currentChannelIndex = -1;
        for (int i = 0; i < channels.size(); i++) {
            if (currentChannel != null && currentChannel.getId() == channels.get(i).getId()) {
                currentChannelIndex = i;
                break;
            }
        }
        if (currentChannelIndex != -1) {
            // Blocks moving back from index 0 and forward from the last index, with no
            // wrap-around; with three channels at index 2, next does nothing and previous selects
            // index 1.
            if ((currentChannelIndex != 0 || next) && (currentChannelIndex != channels.size() - 1 || !next)) {
                selectChannel(channels.get(next ? currentChannelIndex + 1 : currentChannelIndex - 1),true);
            }
        }
    }

    public final void showChannels(List<TChannel> channelList) {
        channelsLayout.setVisibility(View.VISIBLE);
        // Sorts in place by ascending view order; Collections.sort is stable, so channels with
        // equal view order keep their filtered order.
        Collections.sort(channelList, new Comparator<TChannel>() {
            @Override
            public int compare(TChannel o1, TChannel o2) {
                if(o1.getViewOrder() > o2.getViewOrder()) {
                    return 1;
                } else if(o1.getViewOrder() < o2.getViewOrder()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // Reloads the adapter with the sorted list in one pass.
        channelAdapter.getData().clear();
        channelAdapter.getData().addAll(channelList);
        channelAdapter.notifyDataSetChanged();
    }
}
