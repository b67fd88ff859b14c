/*
 * Sends form-encoded POSTs through one shared OkHttpClient and returns each reply body as text.
 * init must run before post, because every path is appended to the stored base URL. Each result is
 * moved from OkHttp's background thread to the main looper, and every request ends in exactly one
 * of onSuccess or onError.
 */
package com.xh.libnetwork;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.xh.channel.interfaces.CallBack;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Form POSTs to the plug-in server; results arrive on the main looper. */
public class ApiService {
    /**
     * A single client for all requests, so connection pooling and dispatching are shared.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    private static String sBaseUrl;

    /** The base URL is overrideUrl when that is non-empty, else baseUrl. */
    public static void init(String baseUrl, String overrideUrl) {
        // For example, init(base, "") keeps base, while init(base, other) uses other.
        sBaseUrl = TextUtils.isEmpty(overrideUrl) ? baseUrl : overrideUrl;
    }

    /** POSTs params (null values sent as "") to base + path; a non-2xx reply is an error. */
    public static void post(String path, Map<String, Object> params, final CallBack<String> callBack) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Values go through String.valueOf, so the number 600 becomes "600" and null becomes
            // an empty field.
            form.add(entry.getKey(), entry.getValue() == null ? "" : String.valueOf(entry.getValue()));
        }
        // The path is appended as it is, so it must start with a slash when the base URL does not
        // end with one.
        Request request = new Request.Builder().url(sBaseUrl + path).post(form.build()).build();
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(() -> callBack.onError(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read here, on OkHttp's thread, before posting, because it can be
                    // read only once; string() also closes it.
                    final String body = response.body().string();
                    if (response.isSuccessful()) {
                        deliver(() -> callBack.onSuccess(body));
                    } else {
                        // A non-2xx reply reports its status code and message, for example "404
                        // Not Found", and the body is dropped.
                        deliver(() -> callBack.onError(response.code() + " " + response.message()));
                    }
                } catch (IOException e) {
                    // A failed body read is reported the same way as a network failure, through
                    // onError.
                    onFailure(call, e);
                }
            }
        });
    }

    private static void deliver(Runnable runnable) {
        // A new Handler on each call is enough, since it only posts once to the main looper.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
