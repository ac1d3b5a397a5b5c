/*
 * Shows one Character from the adapter as a key and, on click, passes it as a one-character string
 * to the owning CategoryFragment's filterItems.
 */
package app.core.ui.screens.home.movies;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.list.adapter.BindableView;
import app.ui.base.BaseFragment;
import app.ui.category.CategoryFragment;

/**
 * Letter key of CategoryFragment. A click shows only the items whose title starts with it.
 */
public class CharRowView extends LinearLayout implements BindableView<Object> {
    public TextView titleView;
    public Character character;
    public CategoryFragment fragment;

    public CharRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        character = (Character) data;
        // Concatenating with "" turns the Character into a String, so 'A' becomes "A".
        titleView.setText(character + "");
    }

    @Override
    public void setFragment(BaseFragment fragment) {
        this.fragment = (CategoryFragment) fragment;
    }

    public void onRowClick() {
        // fragment stays null unless RecyclerAdapter was given a fragment, and a click then throws
        // NullPointerException.
        fragment.filterItems(character + "");
    }
}
