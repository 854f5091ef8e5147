package com.jalnoren.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /**
     * 文件不存在或不是图片时为 null
     */
    public static Bitmap getBitmapFromPath(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按比例缩放图片，存为 png
     */
    public static void scaleImage(Context context, String pathIn, String pathOut, float scale) throws IOException {
        Bitmap bitmap = read(pathIn);
        scaleImage(context, pathIn, pathOut, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
    }

    /**
     * 缩放图片到给定的宽高，存为 png
     */
    public static void scaleImage(Context context, String pathIn, String pathOut, int width, int height) throws IOException {
        Bitmap scaled = Bitmap.createScaledBitmap(read(pathIn), width, height, true);
        BBFileUtil.savePNG(scaled, pathOut);
    }

    /**
     * assets 中的图片；不存在或不是图片时为 null
     */
    public static Bitmap getBitmapFromAssets(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static Bitmap read(String path) throws IOException {
        Bitmap bitmap = getBitmapFromPath(path);
        if (bitmap == null) {
            throw new IOException("not an image: " + path);
        }
        return bitmap;
    }

    public static Bitmap getBitmapFromResId(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }
}
