/*
 * Generic result callback. ApiService delivers exactly one of onSuccess or onError per request, on
 * the main looper.
 */
package com.xh.channel.interfaces;

/** Result of a plug-in server request, delivered on the main looper. */
public interface CallBack<T> {
    void onSuccess(T result);

    void onError(String message);
}
