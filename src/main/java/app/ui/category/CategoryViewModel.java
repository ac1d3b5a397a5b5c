/*
 * Fetches categories, movies and series for CategoryFragment through BaseViewModel.fetchList, each
 * into its own MutableLiveData. Every request body is built by request from a category id and an
 * optional section type, while cacheKey, mode and refresh pass through unchanged.
 */
package app.ui.category;

import androidx.lifecycle.MutableLiveData;

import com.alnevel.media.model.TCategoryMovies;
import com.alnevel.media.model.TMovies;
import com.alnevel.media.model.TSeries;

import app.ui.base.BaseViewModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Categories and their movies or series for CategoryFragment, each cached under the key the
 * fragment gives.
 */
public class CategoryViewModel<T> extends BaseViewModel<T> {

    public MutableLiveData<List<TCategoryMovies>> categories = new MutableLiveData<>();
    public MutableLiveData<List<TMovies>> movies = new MutableLiveData<>();
    public MutableLiveData<List<TSeries>> series = new MutableLiveData<>();

    public void fetchCategories(String cacheKey, String mode, int categoryId, boolean refresh) {
        // Categories are requested with a null type, so only catid is sent.
        fetchList(cacheKey, mode, request(null, categoryId), TCategoryMovies.class, categories, refresh);
    }

    /**
     * type is null for movies, "kids" or "music" for those sections.
     */
    public void fetchMovies(String cacheKey, String mode, String type, int categoryId, boolean refresh) {
        fetchList(cacheKey, mode, request(type, categoryId), TMovies.class, movies, refresh);
    }

    public void fetchSeries(String cacheKey, String mode, String type, int categoryId, boolean refresh) {
        fetchList(cacheKey, mode, request(type, categoryId), TSeries.class, series, refresh);
    }

    public MutableLiveData<List<TCategoryMovies>> getCategories() {
        return categories;
    }

    public MutableLiveData<List<TMovies>> getMovies() {
        return movies;
    }

    public MutableLiveData<List<TSeries>> getSeries() {
        return series;
    }

    /**
     * A null type is left out of the request.
     */
    public final JSONObject request(String type, int categoryId) {
        // For example, request("kids", 7) gives {"catid":7,"type":"kids"}, and request(null, 7)
        // gives {"catid":7}, since JSONObject.put with a null value removes the key.
        JSONObject request = new JSONObject();
        try {
            request.put("catid", categoryId);
            request.put("type", type);
        } catch (JSONException e) {
            // A JSONException is only printed, and the request built so far is still returned.
            e.printStackTrace();
        }
        return request;
    }
}
