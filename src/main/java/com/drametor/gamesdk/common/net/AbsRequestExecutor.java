/*
 * Each subclass supplies its interface through getAPI(). The constructor reads the server address
 * once, builds Retrofit with Gson conversion and keeps the generated proxy in requestAPI.
 */
package com.drametor.gamesdk.common.net;

import android.os.Handler;
import android.os.Looper;

import com.drametor.gamesdk.common.net.request.Urls;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit proxy of {@link #getAPI()} against the SDK server; callbacks run on the main looper.
 */
public abstract class AbsRequestExecutor<T> {

    protected T requestAPI;

    public AbsRequestExecutor() {
        String baseUrl = Urls.getServerAddress();
        // Retrofit rejects a base URL whose path lacks a trailing slash, so "host/api" becomes
        // "host/api/".
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                .build();
        // getAPI() runs inside this superclass constructor, before subclass fields are set, so it
        // must not read them.
        requestAPI = retrofit.create(getAPI());
    }

    public abstract Class<T> getAPI();
}
