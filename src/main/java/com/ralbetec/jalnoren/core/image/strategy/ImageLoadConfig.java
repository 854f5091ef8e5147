package com.ralbetec.jalnoren.core.image.strategy;

/**
 * 图片加载配置：是否以 Bitmap 解码，取图尺寸
 */
public class ImageLoadConfig {

    private final boolean asBitmap;
    private final OverrideSize size;

    private ImageLoadConfig(Builder builder) {
        asBitmap = builder.asBitmap;
        size = builder.size;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public OverrideSize getSize() {
        return size;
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

    public static class Builder {

        private boolean asBitmap;
        private OverrideSize size;

        public Builder setAsBitmap(boolean asBitmap) {
            this.asBitmap = asBitmap;
            return this;
        }

        public Builder setSize(OverrideSize size) {
            this.size = size;
            return this;
        }

        public ImageLoadConfig build() {
            return new ImageLoadConfig(this);
        }
    }
}
