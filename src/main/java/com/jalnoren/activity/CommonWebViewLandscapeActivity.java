/*
 * Landscape web page that exposes a JavaScript bridge to the loaded page. createJsOperation gives
 * the base class a PageJsOperation bound to this activity. Each bridge call posts the matching
 * activity action through UIUtil.postTaskSafely instead of running it directly. The coupon and
 * redeem hooks are empty in this class.
 */
package com.jalnoren.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.webkit.JavascriptInterface;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.utils.UIUtil;

/**
 * 横屏的通用网页页面；网页可经 js 告诉页面兑换成功、立即使用优惠券
 */
public class CommonWebViewLandscapeActivity extends CommonWebViewActivity {

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    /**
     * 网页：立即使用兑换到的优惠券
     */
    public void immediateUseCoupon() {
    }

    /**
     * 网页：兑换码兑换成功
     */
    public void redeemCodeSuccess() {
    }

    @Override
    public BaseJsOperation createJsOperation() {
        // The inner class captures this activity instance, so every posted action targets the page
        // that created it.
        return new PageJsOperation(this);
    }

    private class PageJsOperation extends BaseJsOperation {

        PageJsOperation(Context context) {
            super(context);
        }

        @JavascriptInterface
        public void immediateUseCoupon() {
            // JavascriptInterface methods are called on a WebView background thread, so UI work is
            // posted rather than run in place.
            UIUtil.postTaskSafely(CommonWebViewLandscapeActivity.this::immediateUseCoupon);
        }

        @JavascriptInterface
        public void redeemCodeSuccess() {
            UIUtil.postTaskSafely(CommonWebViewLandscapeActivity.this::redeemCodeSuccess);
        }

        @JavascriptInterface
        @Override
        public String getWebTitle() {
            // The page always receives an empty title from this bridge.
            return "";
        }

        @Override
        public void updateInstallState(String flag, String appName) {
        }

        @Override
        public void goBackImpl() {
            UIUtil.postTaskSafely(CommonWebViewLandscapeActivity.this::goBackAction);
        }

        @Override
        public boolean closePageImpl() {
            UIUtil.postTaskSafely(CommonWebViewLandscapeActivity.this::finish);
            // Returns true at once, before finish has actually run on the posted task.
            return true;
        }
    }
}
