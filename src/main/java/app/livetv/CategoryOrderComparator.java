/*
 * Sorts TCategoryChannels in ascending order of view order.
 */
package app.livetv;

import com.alnevel.media.model.TCategoryChannels;

import java.util.Comparator;

/**
 * Orders live categories by their view order, the way LiveTvActivity orders channels.
 */
public class CategoryOrderComparator implements Comparator<TCategoryChannels> {

    public CategoryOrderComparator(LiveTvActivity activity) {
    }

    @Override
    public int compare(TCategoryChannels o1, TCategoryChannels o2) {
        // Integer.compare avoids the overflow that subtracting large orders could cause; equal
        // orders compare as 0.
        return Integer.compare(o1.getViewOrder(), o2.getViewOrder());
    }
}
