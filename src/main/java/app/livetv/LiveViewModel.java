/*
 * Fetches live categories and channels through BaseViewModel.fetchList, each into its own
 * MutableLiveData that screens observe. Both send an empty JSON request body, and cacheKey, mode
 * and refresh pass through unchanged.
 */
package app.livetv;

import androidx.lifecycle.MutableLiveData;

import com.alnevel.media.model.TCategoryChannels;
import com.alnevel.media.model.TChannel;

import app.ui.base.BaseViewModel;

import java.util.List;

import org.json.JSONObject;

/**
 * Live categories and channels, each cached under the key LiveTvActivity gives.
 */
public class LiveViewModel extends BaseViewModel<TChannel> {

    public MutableLiveData<List<TCategoryChannels>> categoriesData = new MutableLiveData<>();
    public MutableLiveData<List<TChannel>> channelsData = new MutableLiveData<>();

    public void loadCategories(String cacheKey, String mode, boolean refresh) {
        // The element class and the target LiveData are passed together, so categories parse as
        // TCategoryChannels into categoriesData.
        fetchList(cacheKey, mode, new JSONObject(), TCategoryChannels.class, categoriesData, refresh);
    }

    public void loadChannels(String cacheKey, String mode, boolean refresh) {
        fetchList(cacheKey, mode, new JSONObject(), TChannel.class, channelsData, refresh);
    }

    public MutableLiveData<List<TCategoryChannels>> getCategoriesData() {
        return categoriesData;
    }

    public MutableLiveData<List<TChannel>> getChannelsData() {
        return channelsData;
    }
}
