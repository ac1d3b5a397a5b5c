/*
 * Shared request logic for view models. fetchList either parses a cached reply on a background
 * thread or sends the request to the activation URL and parses the decrypted answer into target.
 * The two branches publish differently: postValue off the main thread, and setValue in the
 * Retrofit callbacks. On the failures caught here, an empty list is published.
 */
package app.ui.base;

import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.App;
import app.network.ApiClient;
import app.network.JsonParser;
import app.util.AppUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class BaseViewModel<T> extends ViewModel {
    /**
     * Fetches a list the way MovieViewModel.fetchMovies does, but cached under cacheKey: the mode
     * and request fields are joined with the credentials and device details, and a cached reply is
     * read back instead unless refresh is set. A failed, empty or unreadable reply publishes an empty
     * list.
     */
    public <E> void fetchList(final String cacheKey, String mode, final JSONObject request, final Class<E> type,
                              final MutableLiveData<List<E>> target, boolean refresh) {
        if (AppUtils.useCache(cacheKey, refresh)) {
            // Cache reads run on a background thread, hence postValue rather than setValue.
            AsyncTask.execute(() -> {
                try {
                    target.postValue(JsonParser.parseList(AppUtils.readCache(cacheKey), type));
                } catch (IOException e) {
                    e.printStackTrace();
                    target.postValue(new ArrayList<>());
                }
            });
            return;
        }

        final ActivationRequest activationRequest = new ActivationRequest();
        try {
            // The caller's request object is filled in place, and these keys overwrite any of the
            // same name it already holds; if one put throws, the keys after it are left out.
            request.put("mode", mode);
            request.put("code", App.prefs.code().get());
            request.put("user", App.prefs.user().get());
            request.put("pass", App.prefs.password().get());
            request.put("remember_me", "true");
            request.put("sn", AppUtils.getSerialNumber(App.context));
            request.put("model", Build.MODEL);
            request.put("group", activationRequest.getGroup());
            request.put("mac", AppUtils.getMacAddress());
            request.put("app_ver", App.appVersion);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // The whole request goes as one form field named json, encrypted by AppUtils.crypt with
        // the request's key; the reply is passed through the same call and key.
        builder.addFormDataPart("json", AppUtils.crypt(request.toString(), activationRequest.getKey()));

        ApiClient.getClient().create(ApiService.class).post(activationRequest.getUrl(), builder.build()).enqueue(new ApiCallback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                super.onFailure(call, t);
                target.setValue(new ArrayList<>());
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                super.onResponse(call, response);
                // A null body counts as an empty reply, which is published as an empty list and is
                // not cached.
                String reply = response.body() == null ? "" : AppUtils.crypt(response.body(), activationRequest.getKey()).trim();
                if (TextUtils.isEmpty(reply)) {
                    target.setValue(new ArrayList<>());
                    return;
                }
                // The decrypted text is cached before parsing, so later cached reads for this key
                // parse this same text.
                AppUtils.saveCache(cacheKey, reply);
                try {
                    target.setValue(JsonParser.parseList(reply, type));
                } catch (IOException e) {
                    e.printStackTrace();
                    target.setValue(new ArrayList<>());
                }
            }
        });
    }
}
