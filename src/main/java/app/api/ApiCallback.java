/*
 * Logs the outcome of each Retrofit call by its address: the status code when any reply arrives,
 * and the exception when none does.
 */
package app.api;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback of every request. It logs what came back; the callers handle the reply after calling
 * through super.
 */
public class ApiCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // Retrofit calls this for every HTTP reply, error statuses such as 404 included, so
        // callers must check the code themselves; only network or conversion failures reach
        // onFailure.
        Log.d("ApiCallback", call.request().url() + " " + response.code());
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        Log.e("ApiCallback", call.request().url() + " failed", t);
    }
}
