package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.bumptech.glide.RequestBuilder;
import android.widget.ImageView;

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
     * 把图片（网络或 file:// 地址）加载到 view 上，按 config 显示加载中与失败的图片
     */
    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        RequestBuilder<?> request = config.isAsBitmap()
                ? Glide.with(view.getContext()).asBitmap().load(url)
                : Glide.with(view.getContext()).load(url);
        request.placeholder(config.getPlaceHolderResId()).error(config.getErrorResId()).into(view);
    }

    /**
     * 把应用里的图片资源加载到 view 上
     */
    public void loadImage(ImageView view, int resId, ImageLoadConfig config) {
        Glide.with(view.getContext()).load(resId).into(view);
    }
}
