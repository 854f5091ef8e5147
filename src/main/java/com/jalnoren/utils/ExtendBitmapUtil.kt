/*
 * Loads an image through BitmapUtil.compress within a square bound, then rescales it so the longer
 * side equals the bound and the aspect ratio is kept. The one-argument overload uses a bound of
 * 1024.
 */
package com.jalnoren.utils

import android.graphics.Bitmap

class ExtendBitmapUtil : BitmapUtil() {
    companion object {

        fun compressAndScale(path: String): Bitmap? {
            return compressAndScale(path, 1024)
        }

        /**
         * 压缩和缩放图片
         *
         * @param path   图片地址
         * @return 缩放压缩后的图片
         */
        fun compressAndScale(path: String, target: Int = 1024): Bitmap? {
            var bm = BitmapUtil.compress(path, target, target)
            val w = bm?.width ?: 0
            val h = bm?.height ?: 0
            var targetWidth = target
            var targetHeight = target
            // A zero size, including a failed compress, returns null. With target 1024, a
            // 2000x1000 image gives 1000/(2000/1024) = 512, so it is scaled to 1024x512.
            if (w != 0 && h != 0) {
                if (w > h) {
                    targetHeight = (h / (w.toFloat() / target)).toInt()
                } else if (w < h) {
                    targetWidth = (w / (h.toFloat() / target)).toInt()
                }
                return BitmapUtil.scale(bm, targetWidth, targetHeight, true)
            } else {
                return null
            }
        }
    }
}
