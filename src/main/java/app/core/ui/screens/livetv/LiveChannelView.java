/*
 * Binds a TChannel into a list row with its name, icon and a favorite heart, and forwards click
 * and long press to the hosting LiveTvActivity. The heart is looked up again in the favorites
 * table on each bind, so rebinding the row shows the current state.
 */
package app.core.ui.screens.livetv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnevel.media.R;
import com.alnevel.media.helper.database.DatabaseHelper;
import com.alnevel.media.model.TChannel;
import com.facebook.drawee.view.SimpleDraweeView;

import app.list.adapter.BindableView;
import app.livetv.LiveTvActivity;

/**
 * Row of the live channel list. A click plays the channel; a long press adds it to or removes it
 * from the favorites, and the heart shows which.
 */
public class LiveChannelView extends LinearLayout implements BindableView<Object> {
    public TextView channelNameView;
    public SimpleDraweeView channelImage;
    public ImageView favoriteIcon;
    public TChannel channel;

    public LiveChannelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void bind(Object data, int position) {
        channel = (TChannel) data;
        channelNameView.setText(channel.getStreamDisplayName());
        channelNameView.setSelected(channel.isSelected());
        channelImage.setImageURI(channel.getStreamIcon());
        // The channel counts as a favorite when a type-1 entry with its id comes back non-null;
        // the query runs on every bind.
        boolean favorite = DatabaseHelper.getInstance().favoriteDao().getFavoriteByTypeAndItemId(1, channel.getId()) != null;
        favoriteIcon.setImageResource(favorite ? R.drawable.ic_baseline_favorite_24 : R.drawable.ic_baseline_favorite_border_24);
    }

    public void onChannelClick() {
        ((LiveTvActivity) getContext()).selectChannel(channel, true);
    }

    /**
     * Passes the heart view along with the channel, so the activity gets the view to change.
     */
    public void onChannelLongClick() {
        ((LiveTvActivity) getContext()).toggleFavorite(favoriteIcon, channel);
    }
}
