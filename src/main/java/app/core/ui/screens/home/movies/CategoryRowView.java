/*
 * Binds a TCategoryMovies into a text row. On click, it records the category id in the setting
 * that matches the owning fragment's categoryType, then asks the fragment to select that category.
 * The fragment arrives through setFragment from RecyclerAdapter, so the adapter must have been
 * given it.
 */
package app.core.ui.screens.home.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.model.TCategoryMovies;

import app.core.App;
import app.list.adapter.BindableView;
import app.ui.base.BaseFragment;
import app.ui.category.CategoryFragment;

/**
 * Row of the category list of CategoryFragment. A click selects the category and saves it for the
 * fragment's screen.
 */
public class CategoryRowView extends LinearLayout implements BindableView<Object> {
    public TextView titleView;
    public TCategoryMovies category;
    public CategoryFragment fragment;

    public CategoryRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        // The adapter's items must be TCategoryMovies; anything else throws ClassCastException
        // here.
        category = (TCategoryMovies) data;
        titleView.setText(category.getName());
        titleView.setSelected(category.isSelected());
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        this.fragment = (CategoryFragment) fragment;
    }

    /**
     * Saves the category to the setting that CategoryFragment reads for its screen.
     */
    public void onRowClick() {
        // At most one branch matches; for example, categoryType -3 with category id 12 stores 12
        // in selectedKidsCategory. Any other code stores nothing, but the fragment still selects
        // the category.
        if (fragment.categoryType == -1) App.prefs.selectedMovieCategory().set(category.getId());
        if (fragment.categoryType == -3) App.prefs.selectedKidsCategory().set(category.getId());
        if (fragment.categoryType == -5) App.prefs.selectedMusicCategory().set(category.getId());
        if (fragment.categoryType == -2) App.prefs.selectedSeriesCategory().set(category.getId());
        fragment.selectCategory(category.getId());
    }
}
