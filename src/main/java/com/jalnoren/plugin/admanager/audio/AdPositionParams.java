/*
 * Turns an integer position code into FrameLayout.LayoutParams that anchor a banner to one of
 * eight edge or corner spots, or stretch it across the full width. The codes are the static ints
 * declared here, and BannerVisibilityHelper.getPosition returns one of them. getLayoutParams maps
 * a code through an if-else chain and returns null for a code that has no branch.
 */
package com.jalnoren.plugin.admanager.audio;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * banner广告参数工具类
 */
public class AdPositionParams {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These are mutable public static ints, not constants, and getLayoutParams compares against
     * their current values, so reassigning one changes which input gets which gravity.
     */
    public static int topLeft = 1;//上左
    public static int centerLeft = 7;//中左
    public static int bottomLeft = 4;//下左

    public static int topCenter = 2;//上中
    public static int bottomCenter = 5;//下中
    /**
     * center (9) and positionTen (10) have no branch in getLayoutParams, so both yield null, as an
     * unknown code does.
     */
    public static int center = 9;

    public static int topRight = 3;//上右
    public static int centerRight = 8;//中右
    public static int bottomRight = 6;//下右

    public static int positionTen = 10;
    public static int fullWidth = 11;//宽度铺满

    /**
     * 根据位置编码生成布局参数
     *
     * @param position 广告位置
     * @return 布局参数对象，未知位置返回null
     */
    public static FrameLayout.LayoutParams getLayoutParams(Integer position) {
        // When a patch handles this signature, its result is returned as is and none of the
        // branches below run.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{position}, null, changeQuickRedirect, true, "do(Integer)", new Class[]{Integer.class}, FrameLayout.LayoutParams.class);
        if (proxy.isSupported) {
            return (FrameLayout.LayoutParams) proxy.result;
        }
        FrameLayout.LayoutParams params = null;
        // position is unboxed for each == comparison, so it must be non-null. Example: 5 matches
        // bottomCenter and gets wrap-content size with BOTTOM | CENTER_HORIZONTAL gravity.
        if (position == topLeft) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.LEFT;
        } else if (position == topCenter) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        } else if (position == topRight) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.TOP | Gravity.RIGHT;
        } else if (position == bottomLeft) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.LEFT;
        } else if (position == bottomCenter) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        } else if (position == bottomRight) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        } else if (position == centerLeft) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
        } else if (position == centerRight) {
            params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        } else if (position == fullWidth) {
            // Only this branch uses a MATCH_PARENT width; it sets no gravity, so FrameLayout falls
            // back to its default top-start placement.
            params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        // Callers must check for null before using the result, since any unmatched code ends here
        // as null.
        return params;
    }

}
