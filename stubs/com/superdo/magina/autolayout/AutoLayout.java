/*
 * Stand-in for the vendor screen-scaling layout library com.superdo.magina.autolayout (served by no
 * registry). Sizes in the app are given in units of a design screen (1920 x 1080 unless an activity
 * sets its own); one unit is the screen's short side divided by the design's short side, in pixels.
 */
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public final class AutoLayout {
    public enum ScreenOrientation { LANDSCAPE, PORTRAIT }

    private static int uiWidth = 1920;
    private static int uiHeight = 1080;

    private AutoLayout() {
    }

    /**
     * Sets the design size that unit sizes are taken from. The orientation names the screen that the design
     * is drawn for; as units come from the short sides, it does not change them.
     */
    public static void setUISizeAndScreenOrientation(int width, int height, ScreenOrientation screenOrientation) {
        uiWidth = width;
        uiHeight = height;
    }

    /** Pixels of one design unit: the screen's short side over the design's short side. */
    public static float getUnitSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        int screenShort = Math.min(metrics.widthPixels, metrics.heightPixels);
        int designShort = Math.min(uiWidth, uiHeight);
        return designShort > 0 ? (float) screenShort / designShort : 1f;
    }

    /** The extra factor named by an "auto scale" attribute: a number such as "1.5"; none or a bad one is 1. */
    public static float getScale(String scale) {
        if (scale == null || scale.trim().isEmpty()) {
            return 1f;
        }
        try {
            return Float.parseFloat(scale.trim());
        } catch (NumberFormatException e) {
            return 1f;
        }
    }
}
