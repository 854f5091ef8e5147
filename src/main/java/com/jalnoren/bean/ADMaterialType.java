/*
 * Fixed string values for MaterialBean.aDMaterialType: a video, or an image or a GIF, each paired
 * with audio.
 */
package com.jalnoren.bean;

/**
 * Kinds of a self-ad material (MaterialBean.aDMaterialType).
 */
public class ADMaterialType {
    public static final String VIDEO = "video";
    public static final String IMAGE_AND_AUDIO = "image_and_audio";
    public static final String GIF_AND_AUDIO = "gif_and_audio";
}
