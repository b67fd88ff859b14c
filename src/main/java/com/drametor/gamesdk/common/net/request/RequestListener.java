/*
 * Receives the unwrapped outcome of one request from RequestCallBack, on the main thread.
 */
package com.drametor.gamesdk.common.net.request;

/**
 * Result of one SDK server request.
 */
public interface RequestListener<T> {
    void onSuccess(T t);

    /**
     * @param errorCode the request code
     * @param subType   the server's or HTTP code, -1 for a network failure
     */
    void onFailure(int errorCode, int subType, String message);
}
