/*
 * Declares the Retrofit endpoint; each call names its own address, and the reply body arrives as a
 * String.
 */
package app.api.service;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The server's one call: a multipart form posted to the given address.
 */
public interface ApiService {
    @POST
    Call<String> post(@Url String url, @Body MultipartBody body);
}
