/*
 * Immutable options for one image load, assembled through Builder and read by ImageLoaderManager.
 * Builder setters return the builder for chaining, and build copies every field, so later changes
 * to the builder do not affect configs already built. Unset fields keep Java defaults: false
 * flags, a null cache strategy and size, and resource ids of 0, which the loader reads as not set.
 */
package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载的设置：是否按位图或动图加载，磁盘缓存，取图尺寸，占位图和失败图
 */
public class ImageLoadConfig {

    private final boolean asBitmap;
    private final boolean asGif;
    /**
     * Null or SOURCE; only SOURCE changes the loader's disk caching.
     */
    private final DiskCache diskCacheStrategy;
    /**
     * Null means the loader sizes the image from the view.
     */
    private final OverrideSize size;
    /**
     * 0 means no placeholder, and the loader skips it.
     */
    private final int placeHolderResId;
    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        asGif = builder.asGif;
        diskCacheStrategy = builder.diskCacheStrategy;
        size = builder.size;
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsGif() {
        return asGif;
    }

    public DiskCache getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public OverrideSize getSize() {
        return size;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    /**
     * 取图尺寸（像素）
     */
    public static class OverrideSize {

        private final int width;
        private final int height;

        public OverrideSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }
    }

    /**
     * 磁盘缓存：SOURCE 缓存原始数据
     */
    public enum DiskCache {
        /**
         * The only value; every other caching choice is expressed by leaving the strategy null.
         */
        SOURCE
    }

    public static class Builder {
        private boolean asBitmap;
        private boolean asGif;
        private DiskCache diskCacheStrategy;
        private OverrideSize size;
        private int placeHolderResId;
        private int errorResId;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        /**
         * If both asGif and asBitmap are set, the loader takes the GIF path.
         */
        public Builder setAsGif(boolean asGif) {
            this.asGif = asGif;
            return this;
        }

        public Builder setDiskCacheStrategy(DiskCache diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * OverrideSize has only final fields, so one instance can be shared between builders.
         */
        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public Builder setPlaceHolderResId(int placeHolderResId) {
            this.placeHolderResId = placeHolderResId;
            return this;
        }

        public Builder setErrorResId(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
