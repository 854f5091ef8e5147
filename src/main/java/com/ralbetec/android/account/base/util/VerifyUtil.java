/*
 * Checks text against a simple email shape; null and empty text are rejected before the pattern
 * runs.
 */
package com.ralbetec.android.account.base.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class VerifyUtil {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && EMAIL.matcher(text).matches();
    }
}
