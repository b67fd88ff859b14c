/*
 * Immutable pair of code and message that describes an ad failure. Both fields are set once in the
 * constructor and are only read afterwards.
 */
package com.drametor.ywsdk.bean;

/**
 * Ad error handed to the game.
 */
public class YwAdError {
    private final int code;
    private final String msg;

    public YwAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
