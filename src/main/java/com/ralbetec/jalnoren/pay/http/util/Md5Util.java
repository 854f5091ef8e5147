/*
 * MD5 digest of a string's UTF-8 bytes, returned as 32 lower-case hex characters.
 */
package com.ralbetec.jalnoren.pay.http.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Util {
    private Md5Util() {
    }

    /** Lower-case hex MD5 of the UTF-8 text. */
    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // The format is applied to a boxed Byte, so a negative byte still prints as two
                // digits: -1 becomes "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this is not expected to happen; it is
            // rethrown unchecked rather than returned as a value. A null text throws from
            // getBytes.
            throw new IllegalStateException(e);
        }
    }
}
