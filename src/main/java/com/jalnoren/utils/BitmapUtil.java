/*
 * Decodes bitmaps from files, assets and resources with BitmapFactory, and scales them. The
 * file-based scaleImage overloads decode through read, which turns an undecodable file into an
 * IOException, and then save the result through BBFileUtil.savePNG.
 */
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
        // The source is decoded here only for its size and is decoded again by the other overload;
        // for example, 200x150 at scale 0.5 gives 100x75.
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

    /**
     * Turns BitmapFactory's null for missing or non-image files into an IOException, so scaling
     * callers fail with a message instead of on a null bitmap.
     */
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

    /**
     * 按目标宽高的采样率读入图片（读入的图不小于目标的一半）；文件不存在或不是图片时为 null
     */
    public static Bitmap compress(String path, int targetWidth, int targetHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample size doubles while halving once more still meets both targets; for example,
        // 4000x3000 with a 1000x700 target stops at 4 and gives 1000x750.
        while (options.outWidth / (sampleSize * 2) >= targetWidth && options.outHeight / (sampleSize * 2) >= targetHeight) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 缩放到给定的宽高
     */
    public static Bitmap scale(Bitmap bitmap, int width, int height, boolean filter) {
        return Bitmap.createScaledBitmap(bitmap, width, height, filter);
    }
}
