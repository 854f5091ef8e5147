package com.jalnoren.managers;

import android.text.TextUtils;
import android.widget.ImageView;

import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.listener.ImageLoaderListener;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

/**
 * Static helpers choosing the loader by the URL suffix.
 */
public class BBImageLoader {

	/**
	 * 加载图片
	 * 
	 * @param imgView ImageView
	 * @param url 网络地址
	 */
	public static void loadImage(ImageView imgView, String url) {
		loadImage(imgView, url, null, null);
	}

	/**
	 * 加载图片
	 * 
	 * @param imgView ImageView
	 * @param url 网络地址
	 * @param iImageLoaderListener 图片加载完成监听
	 */
	public static void loadImage(ImageView imgView, String url, ImageLoaderListener iImageLoaderListener) {
		loadImage(imgView, url, null, iImageLoaderListener);
	}

	/**
	 * 加载图片
	 * 
	 * @param imgView ImageView
	 * @param url 网络地址
	 * @param resId 默认图片
	 */
	public static void loadImage(ImageView imgView, String url, int resId) {
		// An empty or null URL shows resId directly and never reaches the loader, which would fail
		// on a null URL.
		if (TextUtils.isEmpty(url)) {
			imgView.setImageResource(resId);
		} else {
			ImageLoadConfig config = new ImageLoadConfig.Builder().setErrorResId(resId).setPlaceHolderResId(resId).build();
			loadImage(imgView, url, config, null);
		}
	}

	/**
	 * 按配置加载图片
	 * 
	 * @param imgView ImageView
	 * @param url 网络地址
	 * @param config 图片加载配置
	 * @param iImageLoaderListener 图片加载完成监听
	 */
	public static void loadImage(ImageView imgView, String url, ImageLoadConfig config, ImageLoaderListener iImageLoaderListener) {
		// url must be non-null. The suffix test is case-sensitive and also matches names ending in
		// "gif" or "webp" without a dot.
		if (url.endsWith("gif")) {
			//gif
			ImageLoaderManager.getInstance().loadGif(imgView, url, config, iImageLoaderListener);
		} else if (url.endsWith("webp")) {
			//webp
			ImageLoaderManager.getInstance().loadWebp(imgView, url, config, iImageLoaderListener);
		} else {
			//普通照片
			ImageLoaderManager.getInstance().loadImage(imgView, url, config, iImageLoaderListener);
		}
	}
}
