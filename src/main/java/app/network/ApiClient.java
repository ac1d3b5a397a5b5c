package app.network;

import app.api.ActivationRequest;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit client. Replies come back as plain strings, since they are encrypted.
 */
public class ApiClient {
    private static Retrofit client;

    public static synchronized Retrofit getClient() {
        if (client == null) {
            client = new Retrofit.Builder()
                    .baseUrl(new ActivationRequest().getUrl())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .build();
        }
        return client;
    }
}
