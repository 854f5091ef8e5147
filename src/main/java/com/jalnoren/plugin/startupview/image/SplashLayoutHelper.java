/*
 * Computes centered LinearLayout parameters for a splash image whose sides differ by the factor
 * 1.7777778, using the screen size from App.getPhoneConf() and the App.get().isScreenVertical
 * flag. Each method lets PatchProxy answer first and returns its result when isSupported.
 * Otherwise it fills a new MATCH_PARENT params object according to orientation.
 */
package com.jalnoren.plugin.startupview.image;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.app.App;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class SplashLayoutHelper {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static LinearLayout.LayoutParams getWidthFitParams(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null , changeQuickRedirect, true, "do()", new Class[0], LinearLayout.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (LinearLayout.LayoutParams) patchProxyResult.result;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (App.get().isScreenVertical) {
            // 竖屏
            //让宽反比
            int height = (int) (App.getPhoneConf().getWidth() / 1.7777778f);
            // Example: a width of 1080 gives height (int)(1080 / 1.7777778f) = 607 and margin
            // (1080 - 607) / 2 = 236 above and below.
            int margin = (App.getPhoneConf().getWidth() - height) / 2;

            params.width = App.getPhoneConf().getWidth();
            params.height = height;
            params.setMargins(0, margin, 0, margin);
        }else {
            //横屏
            //让高适配
            int height = (int)(App.getPhoneConf().getWidth() * 1.7777778f);
            int width = App.getPhoneConf().getWidth();
            //需要黑框;
            int marginSide = 0;
            int marginTopAndBottom = (App.getPhoneConf().getHeight() - height) >> 1;
            //高度不够设置成高适配
            if (marginTopAndBottom < 0) {
                // Example: width 1000 and height 1500 first give 1777 and margin (1500 - 1777) >>
                // 1 = -139, so the size is refitted to 1500 by (int)(1500 / 1.7777778f) = 843,
                // with side margin (1000 - 843) >> 1 = 78.
                height = App.getPhoneConf().getHeight();
                width = (int) (App.getPhoneConf().getHeight() / 1.7777778f);
                marginSide = (App.getPhoneConf().getWidth() - width) >> 1;
                marginTopAndBottom = 0;
            }
            // The height goes into params.width and the width into params.height, and
            // marginTopAndBottom becomes the left and right margins; the example above gives 1500
            // by 843 with margins (0, 78, 0, 78).
            params.width = height;
            params.height = width;
            params.setMargins(marginTopAndBottom,marginSide,marginTopAndBottom,marginSide);
        }

        return params;
    }

    /**
     * Matches getWidthFitParams except that portrait derives the size from the screen height, and
     * the landscape refit runs when the margin is positive instead of negative.
     */
    public static LinearLayout.LayoutParams getHeightFitParams(){
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null , changeQuickRedirect, true, "if()", new Class[0], LinearLayout.LayoutParams.class);
        if (patchProxyResult.isSupported) {
            return (LinearLayout.LayoutParams) patchProxyResult.result;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        if (App.get().isScreenVertical) {
            // 竖屏
            //让宽反比
            int height = (int) (App.getPhoneConf().getHeight() / 1.7777778f);
            int margin = (App.getPhoneConf().getWidth() - height) / 2;

            params.width = App.getPhoneConf().getHeight();
            params.height = height;
            params.setMargins(0, margin, 0, margin);
        }else {
            //横屏
            //让高适配
            int height = (int)(App.getPhoneConf().getWidth() * 1.7777778f);
            int width = App.getPhoneConf().getWidth();
            //需要黑框;
            int marginSide = 0;
            int marginTopAndBottom = (App.getPhoneConf().getHeight() - height) >> 1;

            // Example: width 1000 and height 1900 give 1777 and margin (1900 - 1777) >> 1 = 61, so
            // this refits to 1900 by (int)(1900 / 1.7777778f) = 1068, with side margin (1000 -
            // 1068) >> 1 = -34.
            if (marginTopAndBottom > 0) {
                height = App.getPhoneConf().getHeight();
                width = (int) (height / 1.7777778f);
                marginSide = (App.getPhoneConf().getWidth() - width) >> 1;
                marginTopAndBottom = 0;
            }
            params.width = height;
            params.height = width;
            params.setMargins(marginTopAndBottom,marginSide,marginTopAndBottom,marginSide);
        }

        return params;
    }

}
