/*
 * Encrypts strings to raw ciphertext bytes and decrypts Base64 text back to strings. getInstance2
 * returns a new object per call holding the fitted key and iv. Each encrypt or decrypt makes a
 * fresh Cipher, so calls share no cipher state.
 */
package com.drametor.gamesdk.common.utils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding with key and iv fitted to 16 bytes. Needs no Context: Urls uses it in
 * static initializers.
 */
public class AESUtils {

    private final SecretKeySpec mKey;
    private final IvParameterSpec mIv;

    private AESUtils(String key, String iv) {
        mKey = new SecretKeySpec(fit(key), "AES");
        mIv = new IvParameterSpec(fit(iv));
    }

    public static AESUtils getInstance2(String key, String iv) {
        return new AESUtils(key, iv);
    }

    /**
     * UTF-8 bytes cut or zero-padded to 16.
     */
    private static byte[] fit(String s) {
        // Arrays.copyOf truncates or pads with zero bytes: a 20-byte string keeps its first 16
        // bytes, a 3-byte one gets 13 zeros added.
        return Arrays.copyOf(s.getBytes(StandardCharsets.UTF_8), 16);
    }

    private Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, mKey, mIv);
        return cipher;
    }

    public byte[] encrypt(String text) {
        try {
            // Any cipher failure is rethrown unchecked, unlike decrypt, which swallows it.
            return cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Decrypts Base64 text; "" for empty input or when it cannot be decrypted to UTF-8 text.
     */
    public String decrypt(String base64) {
        try {
            if (base64 == null || base64.trim().isEmpty()) {
                return "";
            }
            // The MIME decoder skips line breaks and other non-Base64 characters, so wrapped text
            // still decodes.
            byte[] plain = cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getMimeDecoder().decode(base64.trim()));
            // newDecoder() reports malformed bytes instead of replacing them, so output that is
            // not valid UTF-8 returns "" rather than garbled text.
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(plain)).toString();
        } catch (Exception e) {
            return "";
        }
    }
}
