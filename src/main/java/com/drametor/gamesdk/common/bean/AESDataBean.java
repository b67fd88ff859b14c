/*
 * Filled by JSON parsing; it has a getter and no setter.
 */
package com.drametor.gamesdk.common.bean;

/**
 * Encrypted response payload; {@code data} is Base64 AES text read by Urls.getT.
 */
public class AESDataBean {
    private String data;

    public String getData() {
        return data;
    }
}
