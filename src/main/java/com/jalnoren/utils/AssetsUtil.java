/*
 * Reads files bundled in the app's assets via the context's AssetManager, turning any IOException
 * into false or null instead of throwing.
 */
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
        // Existence is tested by opening the asset, and try-with-resources closes the stream at
        // once.
        try (InputStream ignored = context.getAssets().open(path)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 文件的文本（UTF-8）；读不到时为 null
     */
    public static String getAssetsString(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are gathered whole before decoding, so multi-byte characters split across
            // 4096-byte reads still decode correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
