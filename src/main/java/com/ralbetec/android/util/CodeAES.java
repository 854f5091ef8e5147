/*
 * AES text cipher with ECB and PKCS5 padding that carries ciphertext as unwrapped Base64. Both
 * directions build a fresh Cipher and return null on any security or runtime failure.
 */
package com.ralbetec.android.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES（ECB，PKCS5 填充）加解密，密文为 Base64 文本；同样的内容与密钥总得到同样的密文。失败时返回 null
 */
public class CodeAES {

    public static String encode(String content, String key) {
        try {
            // Example: 5 UTF-8 bytes pad to one 16-byte block, which Base64 encodes as 24
            // characters.
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(bytes, Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    public static String decode(String content, String key) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.NO_WRAP));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The raw UTF-8 key bytes must number 16, 24 or 32; otherwise init throws and the caller
        // returns null.
        cipher.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }
}
