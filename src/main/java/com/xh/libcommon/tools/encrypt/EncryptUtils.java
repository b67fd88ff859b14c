/*
 * Reverses the encoding the plug-in server applies to some fields of its replies, turning Base64
 * text back into plain UTF-8 text.
 */
package com.xh.libcommon.tools.encrypt;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Codec of the plug-in server's encoded fields. */
public class EncryptUtils {

    /**
     * data = Base64(AES/ECB/PKCS5Padding(text)), the AES key being MD5(key). Returns "" when data
     * cannot be decoded.
     */
    public static String decodeString(String data, String key) {
        try {
            // The 16-byte MD5 digest of the key text is used directly as an AES-128 key.
            byte[] aesKey = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"));
            // The steps run in this order: Base64 decoding, decryption, then padding removal. A
            // null argument, bad Base64, a wrong key or bad padding all end in the catch and
            // return "".
            return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
