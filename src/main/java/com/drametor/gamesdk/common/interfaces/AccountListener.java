/*
 * Delivers a login outcome: the result, or a code and message.
 */
package com.drametor.gamesdk.common.interfaces;

/**
 * Login result for the game; the String on success is the login result as JSON.
 */
public interface AccountListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);
}
