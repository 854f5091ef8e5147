/*
 * MD5 hex digests under several names. The device-id variants map null to an empty string instead
 * of throwing.
 */
package com.ralbetec.jalnoren.pay.http.util;

/** Digests for request signatures and device ids (MD5, hex). */
public final class CryptoUtil {
    private CryptoUtil() {
    }

    public static String encrypt(String text) {
        return Md5Util.md5(text);
    }

    public static String digest(String text) {
        return Md5Util.md5(text);
    }

    public static String encode(String deviceId) {
        // A null id gives an empty string; the other methods throw on null text.
        return deviceId == null ? "" : Md5Util.md5(deviceId);
    }

    public static String encodeDeviceId(String deviceId) {
        return encode(deviceId);
    }
}
