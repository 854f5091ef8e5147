package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;

/**
 * 图片加载（Glide）
 */
public class ImageLoaderManager {

    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * 把网络图片加载为 Bitmap，在主线程回调
     */
    public void loadBitmap(Context context, String url, final BitmapLoaderListener listener) {
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                listener.onSuccess(resource);
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                listener.onError();
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    /**
     * 把图片（网络地址或本地文件路径）加载到 ImageView
     */
    public void loadImage(ImageView imageView, String path) {
        Glide.with(imageView).load(path).into(imageView);
    }

    public void loadGif(ImageView imageView, String path) {
        Glide.with(imageView).asGif().load(path).into(imageView);
    }
}
