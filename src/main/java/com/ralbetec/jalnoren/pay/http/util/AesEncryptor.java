/*
 * Encrypts text with AES and returns it as Base64. The key text is hashed with MD5 into 16 bytes,
 * which gives an AES-128 key. The cipher is set up fresh on each call and encrypt returns null
 * instead of throwing.
 */
package com.ralbetec.jalnoren.pay.http.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** AES (ECB, PKCS5) with a 128-bit key made from the key text by MD5; Base64 text out. */
public final class AesEncryptor {
    private AesEncryptor() {
    }

    /**
     * Package-private so other helpers here can reuse the same key derivation. MD5 always gives 16
     * bytes, so the key size never depends on the key text's length.
     */
    static Cipher cipher(int mode, String key) throws Exception {
        byte[] keyBytes = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(keyBytes, "AES"));
        return cipher;
    }

    public static String encrypt(String text, String key) {
        try {
            // A null text or key throws inside the try, so it ends in the null return as well.
            return Base64Util.encode(cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return null;
        }
    }
}
