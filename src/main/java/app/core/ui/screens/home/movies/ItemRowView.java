/*
 * Binds either a TSeries or a TMovies into a poster cell, telling them apart with instanceof. On
 * click, it saves the item's id to a setting and opens a detail dialog inflated from a layout. A
 * series always goes to selectedSeries and the series popup, which receives only its id. A movie
 * goes to the movie, kids or music setting, chosen by the fragment's categoryType, and to the
 * movie popup, which receives the whole item.
 */
package app.core.ui.screens.home.movies;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;
import com.facebook.drawee.view.SimpleDraweeView;

import app.core.App;
import app.list.adapter.BindableView;
import app.ui.base.BaseFragment;
import app.ui.category.CategoryFragment;
import app.ui.detail.MovieDetailView;
import app.ui.detail.SeriesDetailView;
import app.util.AppUtils;

/**
 * Cell of the item grid of CategoryFragment, a movie or a series. A click saves the item for the
 * fragment's screen and opens its details.
 */
public class ItemRowView extends LinearLayout implements BindableView<Object> {
    public SimpleDraweeView posterImage;
    public TextView titleView;
    public LinearLayout holderLayout;
    public Object item;
    public CategoryFragment fragment;

    public ItemRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        item = data;
        // Anything that is not a TSeries is cast to TMovies, so an item of any third type throws
        // ClassCastException.
        if (item instanceof TSeries) {
            TSeries series = (TSeries) item;
            titleView.setText(series.getTitle());
            posterImage.setImageURI(series.getCover());
            holderLayout.setSelected(series.isSelected());
        } else {
            TMovies movie = (TMovies) item;
            titleView.setText(movie.getStreamDisplayName());
            posterImage.setImageURI(movie.getStreamIcon());
            holderLayout.setSelected(movie.isSelected());
        }
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        this.fragment = (CategoryFragment) fragment;
    }

    /**
     * A series opens the series popup, which loads its seasons; a movie opens the movie popup.
     */
    public void onRowClick() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (item instanceof TSeries) {
            App.prefs.selectedSeries().set(((TSeries) item).getId());
            // The layout's root must be a SeriesDetailView, and the row's context must be an
            // Activity, for the casts here and on the next line to hold.
            SeriesDetailView detailView = (SeriesDetailView) inflater.inflate(R.layout.popup_series_details, null);
            // Not cancelable and transparent; the view receives the dialog so it can close itself,
            // and setData runs only once the dialog is showing.
            AppUtils.showCustomDialog((Activity) getContext(), detailView, false, true);
            detailView.setData(((TSeries) item).getId());
            // The return keeps a series from reaching the TMovies cast below.
            return;
        }
        int id = ((TMovies) item).getId();
        // For example, categoryType -5 with movie id 40 stores 40 in selectedMusic, while
        // categoryType -2 stores nothing here.
        if (fragment.categoryType == -1) App.prefs.selectedMovie().set(id);
        if (fragment.categoryType == -3) App.prefs.selectedKidsMovie().set(id);
        if (fragment.categoryType == -5) App.prefs.selectedMusic().set(id);
        MovieDetailView detailView = (MovieDetailView) inflater.inflate(R.layout.popup_movie_details, null);
        AppUtils.showCustomDialog((Activity) getContext(), detailView, false, true);
        detailView.setData((TMovies) item);
    }
}
