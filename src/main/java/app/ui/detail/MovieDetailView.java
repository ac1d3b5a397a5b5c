/*
 * Dialog content for one movie. setData fills poster, backdrop, title and genre, then looks up a
 * favorite of type 2 for the movie id and sets the favorite button's text and icon to match.
 * toggleFavorite uses the favorite field as the current state: it inserts or deletes the database
 * row and flips the button. playVideo starts the video player for the movie. setData must run
 * before either of the other two methods, because both read the movie field.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TFavorite;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.modules.Player.VideoActivity_;

import app.ui.base.BaseDialogView;

public class MovieDetailView extends BaseDialogView {

    public AlertDialog dialog;
    public TMovies movie;
    /**
     * Null means the movie is not stored as a favorite; setData sets it and toggleFavorite flips
     * it.
     */
    public TFavorite favorite;
    public SimpleDraweeView posterView;
    public SimpleDraweeView backdropView;
    public TextView titleView;
    public TextView genreView;
    public Button favoriteButton;

    public MovieDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void dismissDialog() {
       dialog.dismiss();
    }

    public void playVideo() {
        VideoActivity_.builder(getContext())
                .setMoviesImage(movie.getStreamIcon())
                .setPlayerKey(movie.getId()+"")
                .setMoviesName(movie.getStreamDisplayName())
                .setVideoUrl(movie.getStreamUrl()).start();
    }

    public void toggleFavorite() {
        // The field, not the button text, decides which branch runs, so the button always follows
        // the stored state.
        if (favorite == null) {
            // favorite type 2 marks a movie
            favorite = new TFavorite(
                    movie.getId(),
                    movie.getStreamDisplayName(),
                    movie.getStreamIcon(),
                    movie.getStreamUrl(),
                    2);
            DatabaseHelper.getInstance().favoriteDao().insert(favorite);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24,0,0,0);
        } else {
            favoriteButton.setText(R.string.txt_add_favorite);
            // The delete is keyed on the type and item id pair that the favorite holds.
            DatabaseHelper.getInstance().favoriteDao().DeleteFavoriteByTypeAndItemId(favorite.getiType(), favorite.getiItemId());
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24,0,0,0);
            // Clearing the field makes the next toggle insert again.
            favorite = null;
        }
    }

    public void setData(TMovies movie) {
        this.movie = movie;

        posterView.setImageURI(movie.getStreamIcon());
        backdropView.setImageURI(movie.getBackdrop());

        titleView.setText(movie.getStreamDisplayName());
        genreView.setText(movie.getGenre());

        // Type 2 is the same type that toggleFavorite inserts, so a movie saved there is found
        // here on the next open.
        favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(2, movie.getId());
        if (favorite != null) {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_24,0,0,0);
            favoriteButton.setText(R.string.txt_remove_from_favorites);
        } else {
            favoriteButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_baseline_favorite_border_24,0,0,0);
            favoriteButton.setText(R.string.txt_add_favorite);
        }

    }
}
