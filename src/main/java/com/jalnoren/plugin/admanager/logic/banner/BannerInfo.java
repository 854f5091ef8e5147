/*
 * Holds the views and settings of one banner in one activity, and does the view work on them. That
 * work is filling the content area, attaching the root layout to an activity at its position, and
 * emptying it on release. The managers create one instance per activity name and set its fields
 * before calling these methods.
 */
package com.jalnoren.plugin.admanager.logic.banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.audio.AdPositionParams;
import com.jalnoren.plugin.admanager.audio.BannerVisibilityHelper;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;

/**
 * @description 类描述 Banner信息
 */
public class BannerInfo {

    public int position;
    public String activityName;
    public RelativeLayout rootLayout;
    public RelativeLayout contentLayout;
    public String adType;
    public FrameLayout bannerB3Container;
    public View bannerView;
    public View closeView;
    public View vipView;

    /**
     * 释放
     */
    public void release() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
            // Only the children are dropped and the root is hidden. The root itself stays attached
            // to whatever parent it had.
            rootLayout.removeAllViews();
            rootLayout.destroyDrawingCache();
        }
    }

    /**
     * 是不是直客
     */
    public boolean isVipAd() {
        // TextUtils.equals accepts null, so a banner whose adType was never set does not count as
        // a VIP ad.
        return TextUtils.equals(adType, "99");
    }

    /**
     * 填充View
     */
    public void setContentView(View view) {
        // Nothing happens when no content layout can be found. Otherwise any earlier content is
        // replaced by the new view.
        if (getContentLayout() != null) {
            contentLayout.removeAllViews();
            contentLayout.destroyDrawingCache();
            contentLayout.addView(view);
        }
    }

    /**
     * 获取布局
     */
    public RelativeLayout getContentLayout() {
        if (rootLayout == null) {
            return null;
        }
        // The layout is looked up from the root layout the first time it is needed and then kept.
        // The method returns null until rootLayout is set.
        if (contentLayout == null) {
            contentLayout = rootLayout.findViewById(R.id.adContentRl);
        }
        return contentLayout;
    }

    /**
     * 添加到Activity
     */
    public void addToActivity(Activity activity) {
        // The parent check stops a second add, because Android rejects adding a view that already
        // has a parent. The analytics event is recorded only when the view is really added.
        if (activity != null && rootLayout != null && rootLayout.getParent() == null) {
            rootLayout.bringToFront();
            activity.addContentView(rootLayout, AdPositionParams.getLayoutParams(BannerVisibilityHelper.getPosition(position)));
            AiolosAnalysisManager.getInstance().calculateEvent("B2FE2671CAA3F0AD1329214F358234AE", "展示调用成功");
        }
    }
}
