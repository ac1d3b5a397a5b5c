/*
 * A list row that shows one episode and can start playback of it. bind stores the episode and
 * labels the row with the episode string resource followed by the episode number. setOwner keeps
 * the owning SeriesDetailView, and playEpisode reads that view's loaded series for the poster
 * icon, so setOwner must run before playEpisode.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.model.EpisodesItem;
import com.alnevel.media.modules.Player.VideoActivity_;

import app.list.adapter.BindableView;

public class EpisodeItemView extends LinearLayout implements BindableView<Object> {

    public LinearLayout container;
    public TextView titleText;
    public EpisodesItem episode;
    public SeriesDetailView seriesView;

    public EpisodeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }

    @Override
    public void bind(Object data, int position) {
        // The cast is unchecked, so data must be an EpisodesItem or a ClassCastException is
        // thrown.
        this.episode = (EpisodesItem) data;
        titleText.setText(getContext().getString(R.string.episode) + episode.getEpisodeNum());
    }

    @Override
    public void setOwner(Object source) {
        if (source instanceof SeriesDetailView) {
            this.seriesView = (SeriesDetailView) source;
        }
    }

    public void playEpisode() {
        // The episode name serves as both the player key and the displayed name.
        VideoActivity_.builder(getContext())
                .setPlayerKey(episode.getEpisodeName())
                .setMoviesImage(seriesView.series.getTSeriesInfo().getIcon())
                .setMoviesName(episode.getEpisodeName())
                .setVideoUrl(episode.getStreamUrl()).start();
    }
}
