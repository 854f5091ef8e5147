package com.jalnoren.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

/**
 * assets 中的文件
 */
public class AssetsUtil {

    public static boolean checkFileExist(Context context, String path) {
        if (path == null) {
            return false;
        }
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
