/*
 * One animation segment parsed from the home data. The callback is transient, so Gson neither
 * reads nor writes it; it is set at run time through setAnimationEndCallback.
 */
package com.jalnoren.plugin.magicview.common;

/**
 * 陪伴角色的一段动画：SVGA 中 startFrame 到 endFrame 的帧、名称、描述（如 "15gift"）和声音
 */
public class MagicViewSVGAAnimationBean {

    public String animationName;

    public String animationDesc;

    public int startFrame;

    public int endFrame;

    private String soundName;

    private transient Runnable animationEndCallback;

    public String getSoundName() {
        return soundName;
    }

    public void setAnimationEndCallback(Runnable animationEndCallback) {
        this.animationEndCallback = animationEndCallback;
    }

    /**
     * 这段动画播完时调用
     */
    public void executeAnimationEndCallback() {
        // Without a callback, the end of the segment does nothing.
        if (animationEndCallback != null) {
            animationEndCallback.run();
        }
    }
}
