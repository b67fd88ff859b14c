/*
 * Read-only envelope filled by JSON parsing. T is the payload type, such as LoginResult for login
 * and heartbeat replies.
 */
package com.drametor.gamesdk.common.bean;

/**
 * SDK server reply {"code":200,"msg":"ok","data":{...}}; code 200 means success.
 */
public class ResponseResult<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
