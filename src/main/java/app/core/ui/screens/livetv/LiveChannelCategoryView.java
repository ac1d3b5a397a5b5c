/*
 * Binds a TCategoryChannels name into a list row, showing its selection as the text's selected
 * state, and forwards a click with the bound category to the hosting LiveTvActivity.
 */
package app.core.ui.screens.livetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.model.TCategoryChannels;
import com.facebook.drawee.view.SimpleDraweeView;

import app.list.adapter.BindableView;
import app.livetv.LiveTvActivity;

/**
 * Row of the live category list. A click lists the category's channels.
 */
public class LiveChannelCategoryView extends LinearLayout implements BindableView<Object> {
    public TextView categoryNameView;
    public SimpleDraweeView categoryImage;
    public TCategoryChannels category;

    public LiveChannelCategoryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        category = (TCategoryChannels) data;
        categoryNameView.setText(category.getCategoryName());
        categoryNameView.setSelected(category.isSelected());
    }

    /**
     * The row's context must be the LiveTvActivity itself; any other context throws
     * ClassCastException on click.
     */
    public void onCategoryClick() {
        ((LiveTvActivity) getContext()).selectCategory(category);
    }
}
