/*
 * Sends a search to the remote API and publishes the reply as a list of TSearchResult through
 * results, which SearchActivity observes. The request is a JSON object holding the mode, the
 * query, stored credentials and device details. It is run through AppUtils.crypt with the
 * activation key and posted as the multipart form field json to the activation URL. The reply body
 * goes through crypt with the same key and is parsed into the list.
 */
package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alnevel.media.model.TSearchResult;

import androidx.lifecycle.MutableLiveData;

import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.App;
import app.network.ApiClient;
import app.network.JsonParser;
import app.ui.base.BaseViewModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class SearchViewModel<T> extends BaseViewModel<T> {

    /**
     * Holds the latest reply; each search replaces its value rather than adding to it.
     */
    public MutableLiveData<List<TSearchResult>> results = new MutableLiveData<>();

    /**
     * search arrives already Base64-encoded and prefixed by the caller. Failure, a null body, empty
     * decrypted text and a reply that does not parse all deliver an empty list, which the activity
     * shows as no_data.
     */
    public void requestSearch(String mode, String search) {

        ActivationRequest activationRequest = new ActivationRequest();
        JSONObject j = new JSONObject();
        // A JSONException is only printed, so the request still goes out with the fields put
        // before it.
        try {

            j.put("mode", mode);
            j.put("search", search);
            j.put("code", App.prefs.code().get());
            j.put("user", App.prefs.user().get());
            j.put("pass", App.prefs.password().get());
            j.put("remember_me", "true");
            j.put("sn", AppUtils.getSerialNumber(App.context));
            j.put("model", Build.MODEL);
            j.put("group", activationRequest.getGroup());
            j.put("mac", AppUtils.getMacAddress());
            j.put("app_ver", App.appVersion);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The request payload is encrypted with the activation key
        MultipartBody.Builder body = new MultipartBody.Builder();
        body.setType(MultipartBody.FORM);
        body.addFormDataPart("json", AppUtils.crypt(j.toString(), activationRequest.getKey()));

        ApiClient.getClient().create(ApiService.class)
                .post(activationRequest.getUrl(), body.build())
                .enqueue(new ApiCallback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // After ApiCallback's own handling, an empty list is posted so the
                        // activity's observer hides the progress and shows no_data.
                        super.onFailure(call, t);
                        getResults().postValue(new ArrayList<>());
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        super.onResponse(call, response);

                        if (response.body() == null)
                            getResults().postValue(new ArrayList<>());
                        else {
                            // Trimming makes a reply that is only whitespace count as empty.
                            String deData = AppUtils.crypt(response.body().toString(), activationRequest.getKey()).trim();
                            if (!TextUtils.isEmpty(deData)) {

                                try {
                                    getResults().postValue(JsonParser.parseList(deData, TSearchResult.class));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    getResults().postValue(new ArrayList<>());
                                }
                            } else
                                getResults().postValue(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Returns the single instance that the activity observes and every reply posts to; postValue
     * works from any thread.
     */
    public MutableLiveData<List<TSearchResult>> getResults() {
        return results;
    }

}
