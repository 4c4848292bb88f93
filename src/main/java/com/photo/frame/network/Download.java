/*
 * Builds a one-off Retrofit client on every call and issues an asynchronous GET whose JSON body
 * Gson turns into an AdsResponse.
 */
package com.photo.frame.network;

import android.os.Handler;
import android.os.Looper;

import com.photo.frame.model.AdsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Fetches the house-ad list. */
public class Download {

    interface AdsService {
        @GET
        Call<AdsResponse> get(@Url String url);
    }

    /** GETs url and hands the parsed list (or the failure) to callback. */
    public static void downAdsFile(Callback<AdsResponse> callback, String url) {
        // The full url given replaces the base url, which only has to be well formed.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://localhost/")
                .addConverterFactory(GsonConverterFactory.create())
                // The callback updates views, so it always runs on the main thread.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        // enqueue returns at once; callback gets onResponse for any HTTP reply, error codes
        // included, and onFailure for network or parsing errors.
        retrofit.create(AdsService.class).get(url).enqueue(callback);
    }
}
