/*
 * Row view for one TMovies. bind stores the movie and fills the title, both images from the stream
 * icon, the plot and the genre; the genre view is hidden when empty. playMovie starts the video
 * screen using the movie from the last bind. setData, setFragment and setAdapter forward to
 * ItemBinder.
 */
package app.ui.home;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.modules.Player.VideoActivity_;

import app.list.adapter.BindableView;
import app.list.adapter.ItemBinder;
import app.list.adapter.RecyclerAdapter;
import app.ui.base.BaseFragment;

public class MovieItemView extends LinearLayout implements BindableView<Object> {

    public SimpleDraweeView backdropImage;
    public SimpleDraweeView posterImage;
    public TextView titleView,genreView;
    public TextView plotView;
    public TMovies movie;


    public MovieItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public final void initView() {
    }

    @Override
    public void bind(Object o, int i) {
        // Throws ClassCastException for any object that is not a TMovies.
        movie = (TMovies) o;
        titleView.setText(movie.getStreamDisplayName());
        posterImage.setImageURI(movie.getStreamIcon());
        backdropImage.setImageURI(movie.getStreamIcon());
        plotView.setText(movie.getPlot());
        genreView.setVisibility(TextUtils.isEmpty(movie.getGenre())?GONE:VISIBLE);
        // Appending "" turns a null genre into the text "null", but the view is hidden in that
        // case.
        genreView.setText(movie.getGenre()+"");

    }

    /**
     * Requires an earlier bind, because movie is null until then. The player key is the movie id
     * as a string.
     */
    public void playMovie(){
        VideoActivity_.builder(getContext())
                .setMoviesImage(movie.getStreamIcon())
                .setPlayerKey(movie.getId()+"")
                .setMoviesName(movie.getStreamDisplayName())
                .setVideoUrl(movie.getStreamUrl()).start();
    }
    @Override
    public void setData(Object o) {
        ItemBinder.setData(this,o);
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        ItemBinder.setFragment(this,fragment);
    }

    @Override
    public void setAdapter(RecyclerAdapter adapter) {
        ItemBinder.setAdapter(this,adapter);
    }
}
