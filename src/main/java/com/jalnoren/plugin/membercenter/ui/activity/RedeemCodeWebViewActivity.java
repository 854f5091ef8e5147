/*
 * Opens the landscape web view on a redemption page, for coupons with a result under request code
 * 10016 or for memberships without one, and turns page callbacks into result codes.
 */
package com.jalnoren.plugin.membercenter.ui.activity;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.activity.CommonWebViewLandscapeActivity;
import com.jalnoren.utils.downloadutils.ApiManager;

/**
 * 输入兑换码的WebView
 */
public class RedeemCodeWebViewActivity extends CommonWebViewLandscapeActivity {
    /**
     * Result codes read by MyCouponListActivity.onActivityResult.
     */
    public static final int RESULT_REDEEM_SUCCESS = 100;
    public static final int RESULT_USE_NOW = 200;


    public static void startRedeemCoupon(Activity activity) {
        Intent intent = new Intent(activity, RedeemCodeWebViewActivity.class);
        intent.putExtra("URL_KEY", ApiManager.getRedeemCouponUrl());
        activity.startActivityForResult(intent, 10016);

    }

    public static void startRedeemVip(Activity activity) {
        Intent intent = new Intent(activity, RedeemCodeWebViewActivity.class);
        intent.putExtra("URL_KEY", ApiManager.getRedeemVipUrl());
        activity.startActivity(intent);
    }

    @Override
    public void immediateUseCoupon() {
        setResult(RESULT_USE_NOW);
        finish();
    }

    @Override
    public void redeemCodeSuccess() {
        // Only records the result; the page stays open, and the code reaches the caller when it
        // later finishes.
        setResult(RESULT_REDEEM_SUCCESS);
    }

}
