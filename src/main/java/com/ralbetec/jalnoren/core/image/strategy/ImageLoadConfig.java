package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 一次图片加载的设置：是否按 Bitmap 加载，加载中与失败时显示的图片
 */
public class ImageLoadConfig {

    private boolean asBitmap;
    private int placeHolderResId;
    private int errorResId;

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        private final ImageLoadConfig config = new ImageLoadConfig();

        public Builder setAsBitmap(boolean asBitmap) {
            config.asBitmap = asBitmap;
            return this;
        }

        public Builder setPlaceHolderResId(int resId) {
            config.placeHolderResId = resId;
            return this;
        }

        public Builder setErrorResId(int resId) {
            config.errorResId = resId;
            return this;
        }

        public ImageLoadConfig build() {
            return config;
        }
    }
}
