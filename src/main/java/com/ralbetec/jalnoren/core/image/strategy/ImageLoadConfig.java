package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载配置：占位图与出错图
 */
public class ImageLoadConfig {

    private final int placeHolderResId;
    private final int errorResId;

    private ImageLoadConfig(Builder builder) {
        placeHolderResId = builder.placeHolderResId;
        errorResId = builder.errorResId;
    }

    public int getPlaceHolderResId() {
        return placeHolderResId;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public static class Builder {
        private int placeHolderResId;
        private int errorResId;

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
