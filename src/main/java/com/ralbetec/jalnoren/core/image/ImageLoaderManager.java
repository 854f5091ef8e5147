package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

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

    public void loadImage(ImageView view, String url) {
        loadImage(view, url, new ImageLoadConfig.Builder().build());
    }

    /**
     * 把网络图片加载到 ImageView：按配置以 Bitmap 解码、按给定尺寸取图
     */
    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        RequestBuilder<?> request = config.isAsBitmap()
                ? Glide.with(view).asBitmap().load(url) : Glide.with(view).load(url);
        ImageLoadConfig.OverrideSize size = config.getSize();
        if (size != null) {
            request = request.override(size.getWidth(), size.getHeight());
        }
        request.into(view);
    }
}
