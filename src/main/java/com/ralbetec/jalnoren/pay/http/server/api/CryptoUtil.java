/*
 * String encryption helpers that build a fresh AES cipher on each call from the MD5 digest of KEY.
 * encrypt turns UTF-8 text into Base64 without line breaks, and decrypt reverses that. Both catch
 * every exception and return an empty string, so a caller cannot tell a failure from an empty
 * result; a null input ends the same way.
 */
package com.ralbetec.jalnoren.pay.http.server.api;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** The character pay server's body encryption: AES (ECB, PKCS5) with the app's key (by MD5), Base64. */
final class CryptoUtil {
    private static final String KEY = "YOUR_AES_KEY";

    private CryptoUtil() {
    }

    private static Cipher cipher(int mode) throws Exception {
        // MD5 always yields 16 bytes, which SecretKeySpec accepts as an AES-128 key.
        byte[] key = MessageDigest.getInstance("MD5").digest(KEY.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"));
        return cipher;
    }

    static String encrypt(String text) {
        try {
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The input must be Base64 of ciphertext made with the same key; bad Base64 or bad padding
     * ends in the empty string.
     */
    static String decrypt(String text) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
