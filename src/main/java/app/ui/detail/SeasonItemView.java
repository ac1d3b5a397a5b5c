/*
 * A list row that shows one season's number. bind stores the season, setOwner keeps the owning
 * SeriesDetailView, and selectSeason asks that view to mark this season selected and load its
 * episodes.
 */
package app.ui.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.model.SeasonsItem;

import app.list.adapter.BindableView;

public class SeasonItemView extends LinearLayout implements BindableView<Object> {

    public LinearLayout container;
    public TextView titleText;
    public SeasonsItem season;
    public SeriesDetailView seriesView;

    public SeasonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public final void initViews() {

    }

    @Override
    public void bind(Object data, int position) {
        this.season = (SeasonsItem) data;
        // Concatenating with an empty string turns the int into text, e.g. season 2 shows as "2".
        titleText.setText("" + season.getSeasonNum());
    }

    @Override
    public void setOwner(Object source) {
        if (source instanceof SeriesDetailView) {
            this.seriesView = (SeriesDetailView) source;
        }
    }

    public void selectSeason() {
       seriesView.setSelected(season);
    }
}
