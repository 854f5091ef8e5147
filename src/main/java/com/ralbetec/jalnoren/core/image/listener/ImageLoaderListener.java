package com.ralbetec.jalnoren.core.image.listener;

/**
 * 图片加载完成监听（调用方只把它作为类型传递）
 */
public interface ImageLoaderListener {
}
