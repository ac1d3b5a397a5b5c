/*
 * Sends requests to a server and keeps the latest movie list in moviesLiveData. Each method builds
 * a JSON object from a mode plus stored login and device fields. It checks AppUtils.useCache, then
 * posts the JSON through AppUtils.crypt as a multipart form field. Replies pass through crypt with
 * the same key, are trimmed and are saved to cache. requestLogin and requestLoginAndRefresh only
 * cache the reply, and the latter also dismisses MainMenuActivity's progress. fetchMovies also
 * parses the reply into TMovies and publishes it, reading from cache when allowed and publishing
 * an empty list on failure.
 */
package app.ui.home;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.alnevel.media.model.TMovies;

import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.App;
import app.network.ApiClient;
import app.network.JsonParser;
import app.ui.base.BaseViewModel;
import app.ui.menu.MainMenuActivity;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class MovieViewModel<T> extends BaseViewModel<T> {

    /**
     * The single output stream; HomeFragment observes it.
     */
    public MutableLiveData<List<TMovies>> moviesLiveData;

    public MovieViewModel() {
        moviesLiveData = new MutableLiveData<>();
    }

    /**
     * Uses callFrom as the cache key. Nothing is published, so callers see only the cached side
     * effect.
     */
    public void requestLogin(final String callFrom, final String sMode, final boolean refresh) {
        final ActivationRequest request = new ActivationRequest();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", sMode);
            obj.put("code", App.prefs.code().get());
            obj.put("user", App.prefs.user().get());
            obj.put("pass", App.prefs.password().get());
            obj.put("remember_me", "true");
            obj.put("sn", AppUtils.getSerialNumber(App.context));
            obj.put("model", Build.MODEL);
            obj.put("group", request.getGroup());
            obj.put("mac", AppUtils.getMacAddress());
            obj.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns without any network call when AppUtils.useCache(callFrom, refresh) is true.
        if (AppUtils.useCache(callFrom, refresh)) return;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole JSON goes as one form field named "json", after AppUtils.crypt with the
        // request's key.
        builder.addFormDataPart("json", AppUtils.crypt(obj.toString(), request.getKey()));

        MultipartBody requestBody = builder.build();

        // enqueue is asynchronous, so this method returns before any reply arrives.
        ApiClient.getClient().create(ApiService.class).post(request.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // Retrofit gives a null body for unsuccessful responses, and those are dropped
                // without caching.
                if (response.body() == null) return;
                // Decrypt the response
                String strResponse = AppUtils.crypt(response.body().toString(), request.getKey());
                strResponse = strResponse.trim();

                if (TextUtils.isEmpty(strResponse)) return;
                // Stored under callFrom, the same key that useCache checks above.
                AppUtils.saveCache(callFrom, strResponse);

            }
        });
    }

    /**
     * Same flow as requestLogin. dismissProgress runs only after a non-empty reply is cached; a
     * failure, a null body or an empty reply returns before it.
     */
    public void requestLoginAndRefresh(final String callFrom, final String sMode, final boolean refresh) {

        final ActivationRequest request = new ActivationRequest();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", sMode);
            obj.put("code", App.prefs.code().get());
            obj.put("user", App.prefs.user().get());
            obj.put("pass", App.prefs.password().get());
            obj.put("remember_me", "true");
            obj.put("sn", AppUtils.getSerialNumber(App.context));
            obj.put("model", Build.MODEL);
            obj.put("group", request.getGroup());
            obj.put("mac", AppUtils.getMacAddress());
            obj.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppUtils.useCache(callFrom, refresh)) return;

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.crypt(obj.toString(), request.getKey()));

        MultipartBody requestBody = builder.build();

        ApiClient.getClient().create(ApiService.class).post(request.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                if (response.body() == null) return;
                // Decrypt the response
                String strResponse = AppUtils.crypt(response.body().toString(), request.getKey());
                strResponse = strResponse.trim();

                if (TextUtils.isEmpty(strResponse)) return;
                AppUtils.saveCache(callFrom, strResponse);
                if (App.getCurrentActivity() instanceof MainMenuActivity) ((MainMenuActivity) App.getCurrentActivity()).dismissProgress();

            }
        });
    }

    /**
     * The cache key is the full JSON text rather than sMode. Any change in mode, catid,
     * credentials or device fields therefore uses a separate cache entry.
     */
    public void fetchMovies(final String sMode, final String categoryId, final boolean refresh) {
        final ActivationRequest request = new ActivationRequest();
        JSONObject obj = new JSONObject();
        try {
            obj.put("mode", sMode);
            obj.put("catid", categoryId);
            obj.put("code", App.prefs.code().get());
            obj.put("user", App.prefs.user().get());
            obj.put("pass", App.prefs.password().get());
            obj.put("remember_me", "true");
            obj.put("sn", AppUtils.getSerialNumber(App.context));
            obj.put("model", Build.MODEL);
            obj.put("group", request.getGroup());
            obj.put("mac", AppUtils.getMacAddress());
            obj.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Serve the list from the local cache, keyed by the request
        if (AppUtils.useCache(obj.toString(), refresh)) {
            // The cache is read and parsed on AsyncTask's background executor. The list is posted
            // to the main looper, because MutableLiveData.setValue must run on the main thread.
            AsyncTask.execute(new Runnable() {
                @Override
                public void run() {
                    String json = AppUtils.readCache(obj.toString());
                    try {
                        final List<TMovies> list = JsonParser.parseList(json, TMovies.class);

                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                getMoviesLiveData().setValue(list);
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

            return;
        }


        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("json", AppUtils.crypt(obj.toString(), request.getKey()));

        MultipartBody requestBody = builder.build();

        ApiClient.getClient().create(ApiService.class).post(request.getUrl(), requestBody).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                // Publishes an empty list instead of nothing, so observers still receive a value.
                getMoviesLiveData().setValue(new ArrayList<TMovies>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);

                if (response.body() == null) {
                    getMoviesLiveData().setValue(new ArrayList<TMovies>());
                    return;
                }
                // Decrypt the response
                String strResponse = AppUtils.crypt(response.body().toString(), request.getKey());
                strResponse = strResponse.trim();
                if (TextUtils.isEmpty(strResponse)){
                    getMoviesLiveData().setValue(new ArrayList<TMovies>());
                    return;
                }

                // Update the cache for later requests
                AppUtils.saveCache(obj.toString(), strResponse);
                try {
                    getMoviesLiveData().setValue(JsonParser.parseList(strResponse, TMovies.class));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public MutableLiveData<List<TMovies>> getMoviesLiveData() {
        return moviesLiveData;
    }
}
