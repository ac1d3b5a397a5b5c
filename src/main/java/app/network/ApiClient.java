/*
 * Builds the shared Retrofit instance on the first request and returns that same instance on every
 * later one.
 */
package app.network;

import android.os.Handler;
import android.os.Looper;

import app.api.ActivationRequest;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client. Replies come back as plain strings, since they are encrypted, and the
 * callbacks run on the main thread, since they change the screens.
 */
public class ApiClient {
    private static Retrofit client;

    /**
     * synchronized keeps two threads from building separate clients; the base URL is read only
     * here, and Retrofit rejects one that doesn't end with "/".
     */
    public static synchronized Retrofit getClient() {
        if (client == null) {
            // Posting each callback to the main looper lets ApiCallback subclasses touch views
            // directly.
            client = new Retrofit.Builder()
                    .baseUrl(new ActivationRequest().getUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return client;
    }
}
