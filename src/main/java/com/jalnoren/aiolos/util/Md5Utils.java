/*
 * Returns the MD5 of a string's UTF-8 bytes as 32 lowercase hex characters.
 */
package com.jalnoren.aiolos.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 描述：MD5（小写十六进制）
 */
public class Md5Utils {

    public static String md5(String text) {
        // Null is hashed as the empty string, so null and empty input give the same digest.
        if (text == null) {
            text = "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes to two hex digits, for example byte -1
                // becomes ff.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
