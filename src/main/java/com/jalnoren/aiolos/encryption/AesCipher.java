/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using the key's UTF-8 bytes as the
 * AES key, and returns the result as UTF-8 text.
 */
package com.jalnoren.aiolos.encryption;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述：服务器返回数据的 AES 解密（Base64 文本）
 */
public class AesCipher {

    public static String decrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key must be 16, 24 or 32 bytes in UTF-8, or init throws.
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] plain = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(plain, StandardCharsets.UTF_8);
    }
}
