package app.search.ui;

import android.os.Build;
import android.text.TextUtils;

import com.alnevel.media.model.TSearchResult;

import d.q.r;

import app.api.ActivationRequest;
import app.api.ApiCallback;
import app.api.service.ApiService;
import app.core.AppSession;
import app.data.ApiClient;
import app.data.JsonParser;
import app.ui.base.BaseViewModel;
import app.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import m.z;

import org.json.JSONException;
import org.json.JSONObject;

import p.t;

public class SearchViewModel<T> extends BaseViewModel<T> {

    public r<List<TSearchResult>> results = new r<>();

    private r<List<T>> clients = new r<>();

    /**
     * search arrives already Base64-encoded and prefixed by the caller. Failure, a null body and
     * empty decrypted text all deliver an empty list, which the activity shows as no_data.
     */
    public void requestSearch(String mode, String search) {

        ActivationRequest activationRequest = new ActivationRequest();
        JSONObject j = new JSONObject();
        // A JSONException only prints; the request is still sent with the fields added so far.
        try {

            j.put("mode", mode);
            j.put("search", search);
            j.put("code", AppSession.prefs.code().c());
            j.put("user", AppSession.prefs.username().c());
            j.put("pass", AppSession.prefs.password().c());
            j.put("remember_me", "true");
            j.put("sn", AppUtils.getSerial(AppSession.context));
            j.put("model", Build.MODEL);
            j.put("group", activationRequest.getGroup());
            j.put("mac", AppUtils.getMacAddress());
            j.put("app_ver", AppSession.appVersion);

        } catch (JSONException ignored) {
            ignored.printStackTrace();
        }

        // The request payload is encrypted with the activation key
        z.a body = new z.a();
        body.e(z.h);
        // The whole JSON object travels as the single form field "json".
        body.a("json", AppUtils.crypt(j.toString(), activationRequest.getKey()));

        ApiClient.getClient().b(ApiService.class)
                .post(activationRequest.getUrl(), body.d())
                .J(new ApiCallback<String>() {
                    @Override
                    public void a(p.d_2<String> call, Throwable t) {
                        super.a(call, t);
                        getResults().n(new ArrayList<>());
                    }

                    @Override
                    public void b(p.d_2<String> call, t<String> response) {
                        super.b(call, response);

                        if (response.a() == null)
                            getResults().n(new ArrayList<>());
                        else {
                            // The reply goes through the same crypt call with the same key, then
                            // is trimmed before the emptiness check and parsing.
                            String deData = AppUtils.crypt(response.a().toString(), activationRequest.getKey()).trim();
                            if (!TextUtils.isEmpty(deData)) {

                                try {
                                    getResults().n(JsonParser.parseList(deData, TSearchResult.class));
                                } catch (Exception ignored) {
                                    ignored.printStackTrace();
                                }
                            } else
                                getResults().n(new ArrayList<>());
                        }
                    }
                });
    }

    public r<List<TSearchResult>> getResults() {
        return results;
    }

}
