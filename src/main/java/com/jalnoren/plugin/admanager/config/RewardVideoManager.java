/*
 * Business layer for reward videos, in front of the banner-package RewardVideoManager that loads,
 * validates and plays them. loadAds hands that manager the config and starts loading. showAd runs
 * a chain of checks before it plays anything. onAdClosed reports the outcome to the game through
 * two callbacks. The static awarded flag is the shared state: showAd and RewardVerifyListener
 * clear it before each play, setAwarded lets other code set it, and onAdClosed reads it.
 * checkAdAvailable gates loading, readiness and showing alike.
 */
package com.jalnoren.plugin.admanager.config;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.R;
import com.jalnoren.plugin.admanager.banner.AliveDayManager;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.audio.SoundPlayer;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.GameCallbackManager;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

import jonathanfinerty.once.Once;

/**
 * Description：激励视频业务层
 */
public final class RewardVideoManager {

    /**
     * Robust patch hook read by every PatchProxy.proxy guard below; when a guard reports
     * isSupported, the method returns at once, with the proxy's result where it returns one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final RewardVideoManager INSTANCE = new RewardVideoManager();
    /**
     * These names and the key go to the game in sendCloseCallback; the getters return the same
     * strings.
     */
    private static String backCallbackName = "REWARD_INCENTIVE_VIDEO_BACK";
    private static String closeCallbackName = "REWARD_CALLBACK_CLOSE_NAME";
    private static String startPlayEvent = "REWARD_START_PLAY_VIDEO";
    private static String typeKey = "TYPE";
    /**
     * Tells whether the video now playing has been rewarded; it is cleared before each play and
     * read by onAdClosed.
     */
    private static boolean awarded;

    private RewardVideoManager() {
    }

    public final String getBackCallbackName() {
        return backCallbackName;
    }

    public final String getCloseCallbackName() {
        return closeCallbackName;
    }

    public final String getStartPlayEvent() {
        return startPlayEvent;
    }

    public final String getTypeKey() {
        return typeKey;
    }

    /**
     * 加载广告
     */
    public final void loadAds(List<AdConfigItemBean> adConfigItemBeans) {
        if (PatchProxy.proxy(new Object[]{adConfigItemBeans}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is loaded while a gate in checkAdAvailable fails, and a null list is ignored as
        // well.
        if (!checkAdAvailable()) {
            return;
        }
        if (adConfigItemBeans != null) {
            com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.updateConfigItems(adConfigItemBeans);
            com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.start();
        }
    }

    public final boolean getAwarded() {
        return awarded;
    }

    public final void setAwarded(boolean isAwarded) {
        awarded = isAwarded;
    }

    public final boolean isAdReady() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "else()", new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (!checkAdAvailable()) {
            return false;
        }
        // An invalid ad triggers start() to load a new one, so a false answer also begins a reload
        // and the caller must ask again later.
        if (!com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.isAdValid()) {
            com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.start();
            return false;
        }
        return true;
    }

    /**
     * 显示激励视频
     *
     * @param isNetLimit 是否在无网络时提示并放弃播放
     * @param isLimit    是否在使用流量时提示并要求家长验证
     */
    public final void showAd(boolean isNetLimit, boolean isLimit) {
        if (PatchProxy.proxy(new Object[]{new Byte(isNetLimit ? (byte) 1 : 0), new Byte(isLimit ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "do(boolean,boolean)", new Class[]{Boolean.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each refused path below ends with sendCloseCallback(false), so the game always gets a
        // close with no reward instead of waiting for one.
        if (!checkAdAvailable()) {
            sendCloseCallback(false);
            return;
        }
        // The call is refused when Once already records the tag made from this instance's
        // toString().
        if (Once.beenDone(500 + 300, toString())) {
            sendCloseCallback(false);
            return;
        }
        // With isNetLimit set and no active network, the user gets a toast and a sound and no play
        // is tried.
        if (isNetLimit && !NetUtil.isNetActive()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_network));
            SoundPlayer.INSTANCE.playNoNetSound();
            sendCloseCallback(false);
            return;
        }
        // With isLimit set on mobile data, playback waits on a parent check. A pass plays the
        // video through RewardVerifyListener, while this call still closes with no reward.
        if (isLimit && NetUtil.isUseTraffic()) {
            ToastUtil.showToastShort(App.get().getString(R.string.no_wifi));
            SoundPlayer.INSTANCE.playNotWifiSound();
            VerifyPao.showVerify(6, 10014, "激励视频", new RewardVerifyListener());
            sendCloseCallback(false);
            return;
        }
        if (isAdReady()) {
            // Cleared before playing, so a reward from an earlier video cannot be reported for
            // this one.
            awarded = false;
            com.jalnoren.plugin.admanager.banner.RewardVideoManager.INSTANCE.showAd();
        } else {
            sendCloseCallback(false);
        }
    }

    /**
     * Three gates in order, each logging why it failed: an international build, the reward-video
     * switch turned off, or the active-day requirement not met. Any failure means no loading, no
     * readiness and no play.
     */
    private final boolean checkAdAvailable() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[]{}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        if (ApkUtil.isInternationalApp()) {
            BBLogUtil.ad("「激励视频」 检查状态，是国际化产品");
            return false;
        }
        if (!AdSwitchChecker.isInspireEnabled()) {
            BBLogUtil.ad("「激励视频」 检查状态，「激励视频开关」关闭");
            return false;
        }
        if (!AliveDayManager.INSTANCE.rewardAllowed()) {
            BBLogUtil.ad("「激励视频」 检查状态，未达到活跃天数的限制");
            return false;
        }
        return true;
    }

    /**
     * 向游戏层发送关闭激励视频回调
     */
    public final void sendCloseCallback(boolean isAward) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAward ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "do(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.ad("「激励视频」 closeAd isAward :" + isAward);
        // The result goes first, with TYPE set to "1" for awarded or "0" otherwise, then the bare
        // close event; the game gets both on every close.
        GameCallbackManager.gameCallback(backCallbackName, typeKey, isAward ? "1" : "0");
        GameCallbackManager.gameCallback(closeCallbackName);
    }

    /**
     * 处理关闭激励视频逻辑
     */
    public final void onAdClosed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "if()", new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        sendCloseCallback(awarded);
        handleNotAwarded(awarded);
    }

    private final void handleNotAwarded(boolean isAward) {
        if (PatchProxy.proxy(new Object[]{new Byte(isAward ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "if(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // An awarded close stays silent here; only a missed reward gets the failure sound and
        // toast.
        if (!isAward) {
            SoundPlayer.INSTANCE.playAdAwardFailedSound();
            SoundPlayer.INSTANCE.showRewardFailedToast();
        }
    }
}
