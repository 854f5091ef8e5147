/*
 * Stand-in for com.superdo.magina.autolayout.util.LayoutUtil of the vendor screen-scaling layout library
 * (served by no registry): sizes, margins, paddings and text sizes given in design units, set in pixels.
 * A width or height of 0 keeps the size that the layout gave the view.
 */
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public final class LayoutUtil {
    private LayoutUtil() {
    }

    public static int float2Int(float value) {
        return Math.round(value);
    }

    /** Pixels of the given number of design units. */
    public static float getUnitSize(float units) {
        return units * AutoLayout.getUnitSize();
    }

    public static float getUnitSize(int units) {
        return getUnitSize((float) units);
    }

    /** Sizes a view that sits in a RelativeLayout. */
    public static void adapterView4RL(View view, float width, float height) {
        adapt(view, width, height, null, false);
    }

    public static void adapterView4RL(View view, float width, float height,
                                      float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom}, false);
    }

    public static void adapterView4RL(View view, int width, int height,
                                      float left, float top, float right, float bottom) {
        adapterView4RL(view, (float) width, (float) height, left, top, right, bottom);
    }

    /** Sizes a view that sits in a LinearLayout. */
    public static void adapterView4LL(View view, float width, float height) {
        adapt(view, width, height, null, true);
    }

    public static void adapterView4LL(View view, float width, float height,
                                      float left, float top, float right, float bottom) {
        adapt(view, width, height, new float[]{left, top, right, bottom}, true);
    }

    public static void adapterView4LL(View view, int width, int height,
                                      float left, float top, float right, float bottom) {
        adapterView4LL(view, (float) width, (float) height, left, top, right, bottom);
    }

    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getUnitSize(size));
    }

    public static void setViewPadding(View view, float left, float top, float right, float bottom) {
        view.setPadding(float2Int(getUnitSize(left)), float2Int(getUnitSize(top)),
                float2Int(getUnitSize(right)), float2Int(getUnitSize(bottom)));
    }

    private static void adapt(View view, float width, float height, float[] margins, boolean linear) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            int wrap = ViewGroup.LayoutParams.WRAP_CONTENT;
            params = linear ? new LinearLayout.LayoutParams(wrap, wrap) : new RelativeLayout.LayoutParams(wrap, wrap);
        }
        if (width != 0) {
            params.width = float2Int(getUnitSize(width));
        }
        if (height != 0) {
            params.height = float2Int(getUnitSize(height));
        }
        if (margins != null && params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(float2Int(getUnitSize(margins[0])),
                    float2Int(getUnitSize(margins[1])), float2Int(getUnitSize(margins[2])),
                    float2Int(getUnitSize(margins[3])));
        }
        view.setLayoutParams(params);
    }
}
