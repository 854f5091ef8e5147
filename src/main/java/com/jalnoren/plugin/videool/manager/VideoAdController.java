/*
 * Shows a pre-roll ad before list videos and tells a VideoAdListener when it ends. For paid users,
 * or when AdManagerPao has no ready view, showAd goes straight to finishAd. Otherwise it wraps the
 * ad view in a new AdThirdLayout, passes that layout to the listener and waits for the layout's
 * finish callback. adLayout is non-null only while an ad is on screen, and isShowingAd, pauseAd
 * and resumeAd depend on that. Call setListener before showAd, because the listener is used
 * without a null check.
 */
package com.jalnoren.plugin.videool.manager;

import android.content.Context;
import android.view.View;

import com.jalnoren.helper.BBPayHelper;
import com.jalnoren.plugin.videool.widget.AdThirdLayout;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc: 列表视频的广告插播
 */
public class VideoAdController {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 广告显示控件
     */
    private AdThirdLayout adLayout;
    //界面相关回调
    private VideoAdListener listener;
    //是否第一次显示广告
    private boolean firstShow = true;

    public void release() {

    }

    /**
     * 暂停正在播放中的广告
     */
    public void pauseAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Does nothing when no ad is showing.
        if (adLayout != null) {
            adLayout.setPause(true);
        }
    }

    /**
     * 恢复播放中的广告
     */
    public void resumeAd() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "new()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (adLayout != null) {
            adLayout.setPause(false);
        }
    }

    /**
     * 显示视频前贴广告
     */
    public void showAd(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, "do(Context)", new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        //如果是已付费用户，不显示广告
        if (BBPayHelper.INSTANCE.isPaid()) {
            // A null layout tells the listener that no ad was shown, but the first-show flag is
            // still used up.
            finishAd(null);
            return;
        }
        //广告未准备好
        if (!AdManagerPao.isVideoPatchPreReady()) {
            finishAd(null);
            return;
        }
        View view = AdManagerPao.getVideoPatchPreView();
        if (view == null) {
            finishAd(null);
            return;
        }
        adLayout = new AdThirdLayout(context);
        listener.onAdAttached(adLayout);
        adLayout.setAdView(view);
        adLayout.setOnAdFinishListener(new AdThirdLayout.OnAdFinishListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onAdFinish() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // adLayout is cleared before finishAd, so isShowingAd already returns false while
                // the listener runs.
                AdThirdLayout tempLayout = adLayout;
                adLayout = null;
                finishAd(tempLayout);
            }
        });
    }

    private void finishAd(AdThirdLayout layout) {
        if (PatchProxy.proxy(new Object[]{layout}, this, changeQuickRedirect, false, "do(AdThirdLayout)", new Class[]{AdThirdLayout.class}, Void.TYPE).isSupported) {
            return;
        }
        // firstShow starts true and is cleared after the first finish, whether that ad was shown
        // or skipped. Example: the first call passes showPoster true, and every later call passes
        // false.
        listener.onAdFinished(layout, firstShow);
        firstShow = false;
    }

    /**
     * 是否正在播放广告
     */
    public boolean isShowingAd() {
        return adLayout != null;
    }

    public void setListener(VideoAdListener listener) {
        this.listener = listener;
    }

    /**
     * Desc: 视频广告插播界面回调接口
     */
    public interface VideoAdListener {

        /**
         * 广告播放控件预处理
         */
        void onAdAttached(AdThirdLayout layout);

        /**
         * 视频广告播放完毕
         */
        void onAdFinished(AdThirdLayout layout, boolean showPoster);
    }

}
