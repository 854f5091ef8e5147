/*
 * Base64 encoding on one line, since NO_WRAP adds no line breaks; used for the AES output.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
