/*
 * A Guava predicate that lowercases the search text once, in its constructor, and keeps the
 * channels whose lowercased name contains it.
 */
package app.search.ui;

import com.alnevel.media.model.TChannel;
import com.google.common.base.Predicate;

import java.util.Locale;

/**
 * Matches the channels whose name contains the text typed on the search screen, in any case.
 */
public class ChannelFilter implements Predicate<TChannel> {
    public final String text;

    public ChannelFilter(SearchActivity activity) {
        // The text is captured once, so later typing needs a new filter; empty text matches every
        // named channel, and Locale.ROOT keeps the case rules the same whatever the device
        // language.
        text = activity.searchInput.getText().toString().toLowerCase(Locale.ROOT);
    }

    @Override
    public boolean apply(TChannel channel) {
        return channel.getStreamDisplayName() != null
                && channel.getStreamDisplayName().toLowerCase(Locale.ROOT).contains(text);
    }
}
