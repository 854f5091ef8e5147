/*
 * Static helper that hashes a string's UTF-8 bytes with MD5 and returns the digest as hex.
 */
package com.ralbetec.jalnoren.network.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要，返回大写十六进制字符串；输入为 null 时返回 null
 */
public class MD5 {

    public static String md5(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02X writes each byte as two uppercase hex digits and prints a negative byte as
                // its unsigned value, so -1 becomes FF and the result is always 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }
}
