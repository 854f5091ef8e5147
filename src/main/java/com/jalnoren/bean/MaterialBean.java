/*
 * Public fields plus one method that picks the image for the current screen orientation.
 */
package com.jalnoren.bean;

import com.jalnoren.app.App;

/**
 * One material of a self-ad (ADMediaBean.mvMaterialList): its kind (ADMaterialType), the image for each
 * screen orientation, the video with its first frame, the audio; file names inside the ad's folder.
 */
public class MaterialBean {
    public String aDMaterialType;
    public String image;
    public String verticalImage;
    public String video;
    public String videoFirstFrame;
    public String audio;

    /**
     * 竖屏用竖版图片（没有时用横版）
     */
    public String getADImageByScreenOrientation() {
        // Falls back to image whenever the screen is not vertical or verticalImage is null or
        // empty. Example: vertical with verticalImage "" returns image. The result can still be
        // null if image was never set.
        if (App.get().isScreenVertical && verticalImage != null && !verticalImage.isEmpty()) {
            return verticalImage;
        }
        return image;
    }
}
