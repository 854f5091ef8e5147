package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载的设置：是否按位图加载，占位图和失败图
 */
public class ImageLoadConfig {

    private final boolean asBitmap;
    private final int placeHolderResId;
    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
    }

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
        private boolean asBitmap;
        private int placeHolderResId;
        private int errorResId;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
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
