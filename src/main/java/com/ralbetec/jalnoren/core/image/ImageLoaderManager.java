/*
 * Wraps Glide behind one shared instance. Each ImageView load binds the request to the view or its
 * context, so Glide clears it with that lifecycle. ImageLoadConfig options are applied in one
 * place, withConfig, which leaves the request unchanged when the config is null. The Bitmap load
 * hands the decoded result to a listener instead of a view.
 */
package com.ralbetec.jalnoren.core.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ralbetec.jalnoren.core.image.listener.BitmapLoaderListener;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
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
     * 把图片（网址或 file:// 路径）显示到 ImageView
     */
    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }

    /**
     * 把网络图片加载为 Bitmap，在主线程回调
     */
    public void loadBitmap(Context context, String url, final BitmapLoaderListener listener) {
        // The target is anonymous, so the caller cannot clear this load. onLoadCleared is empty
        // because the Bitmap is only handed on, not held here.
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // Glide delivers this on the main thread, so the listener may touch views
                // directly.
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
     * 把网络图片加载到 ImageView，按设置用占位图和失败图
     */
    public void loadImage(ImageView view, String url, ImageLoadConfig config) {
        // asGif wins over asBitmap when both are set; with neither, Glide picks the type from the
        // data. config must be non-null here, since it is read before withConfig.
        RequestBuilder<?> request = config.isAsGif() ? Glide.with(view).asGif().load(url)
                : config.isAsBitmap() ? Glide.with(view).asBitmap().load(url) : Glide.with(view).load(url);
        withConfig(request, config).into(view);
    }

    public void loadImage(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        withConfig(Glide.with(imageView.getContext()).load(url), config).into(imageView);
    }

    public void loadGif(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        withConfig(Glide.with(imageView.getContext()).asGif().load(url), config).into(imageView);
    }

    public void loadWebp(ImageView imageView, String url, ImageLoadConfig config, ImageLoaderListener listener) {
        // WebP goes through the same path as any other image.
        loadImage(imageView, url, config, listener);
    }

    /**
     * Each option is applied only when set. A resource id of 0 means none. Only SOURCE changes
     * disk caching, mapped to Glide's DATA, which caches the undecoded data. A null size keeps
     * Glide sizing from the view.
     */
    private static <T> RequestBuilder<T> withConfig(RequestBuilder<T> request, ImageLoadConfig config) {
        if (config == null) {
            return request;
        }
        if (config.getPlaceHolderResId() != 0) {
            request = request.placeholder(config.getPlaceHolderResId());
        }
        if (config.getErrorResId() != 0) {
            request = request.error(config.getErrorResId());
        }
        if (config.getDiskCacheStrategy() == ImageLoadConfig.DiskCache.SOURCE) {
            request = request.diskCacheStrategy(DiskCacheStrategy.DATA);
        }
        if (config.getSize() != null) {
            // Decodes for this width and height in pixels instead of the view's measured size;
            // OverrideSize(200, 100) asks for a 200x100 target.
            request = request.override(config.getSize().getWidth(), config.getSize().getHeight());
        }
        return request;
    }

    /**
     * Path-based GIF load, with no config, placeholder or error image.
     */
    public void loadGif(ImageView imageView, String path) {
        Glide.with(imageView).asGif().load(path).into(imageView);
    }

    /**
     * 把应用里的图片资源加载到 view 上
     */
    public void loadImage(ImageView view, int resId, ImageLoadConfig config) {
        // Loads a drawable resource id under the same config rules.
        withConfig(Glide.with(view.getContext()).load(resId), config).into(view);
    }
}
