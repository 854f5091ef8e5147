/*
 * Outcome of a Bitmap load: onSuccess with the decoded Bitmap, or onError with no detail.
 */
package com.ralbetec.jalnoren.core.image.listener;

import android.graphics.Bitmap;

/**
 * 图片加载为 Bitmap 的结果
 */
public interface BitmapLoaderListener {

    void onSuccess(Bitmap bitmap);

    void onError();
}
