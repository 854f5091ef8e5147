/*
 * Both methods return the same Md5Utils.md5 result for the text, so either name gives an identical
 * digest.
 */
package com.jalnoren.utils;

import com.jalnoren.aiolos.util.Md5Utils;

/**
 * MD5 摘要
 */
public class MD5 {

    /**
     * 文字的 MD5（32 位小写十六进制）
     */
    /**
     * 32 位小写的 MD5
     */
    public static String md5For32BitLowercase(String text) {
        return Md5Utils.md5(text);
    }

    public static String MD5Encode(String text) {
        return Md5Utils.md5(text);
    }
}
