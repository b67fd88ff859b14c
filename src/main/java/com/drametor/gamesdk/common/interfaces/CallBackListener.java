/*
 * The three-argument onFailure drops its type and calls the two-argument one, whose body is empty,
 * so a subclass overriding only the two-argument form still sees every failure.
 */
package com.drametor.gamesdk.common.interfaces;

/**
 * Result callback; subclasses must handle success and may override either failure form.
 */
public abstract class CallBackListener<T> {

    public abstract void onSuccess(T t);

    public void onFailure(int code, String msg) {
    }

    /**
     * @param type request code
     */
    public void onFailure(int type, int code, String msg) {
        onFailure(code, msg);
    }
}
