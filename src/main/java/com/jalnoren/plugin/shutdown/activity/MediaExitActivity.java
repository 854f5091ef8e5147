/*
 * Shows an exit dialog for one media item that arrives as JSON in the "data" intent extra, with
 * the layout chosen by screen orientation. onCreate parses the item into mediaBean, sets isAdMedia
 * once, and builds openAppBean; almost every later helper reads these shared fields, so they must
 * be set before the setup steps run. Taps on the image or play button send ad items through
 * performMediaAction (network and parent-verification checks, then an ad action). Non-ad items go
 * through availability and mobile-data checks to launchOrDownloadApp instead. Each path that ends
 * the dialog does so through dismissDialog or exitWithAnimation, which set
 * PluginShutdown.hasExited and release the sound effect.
 */
package com.jalnoren.plugin.shutdown.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bean.ADMediaBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppAdManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.WeMediaFlowVerifyLogic;
import com.jalnoren.plugin.shutdown.PluginShutdown;
import com.jalnoren.plugin.shutdown.R;
import com.jalnoren.plugin.shutdown.analysis.ShutdownAnalytics;
import com.jalnoren.plugin.shutdown.ad.ShutdownAdHelper;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.MagicViewPao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.AiolosUtil;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SoundUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.core.image.ImageLoaderManager;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;
import com.ralbetec.jalnoren.utils.RxBus;

/**
 * 功能：媒资退出弹框
 */

public class MediaExitActivity extends BaseShutdownActivity implements View.OnClickListener {

    /**媒资对象**/
    private ADMediaBean mediaBean;
    /**
     * Built from mediaBean in onCreate; it is passed to analytics and to
     * MarketUtil.openRecommendApp when the app is opened or downloaded.
     */
    private OpenAppBean openAppBean;
    /**
     * 是否是广告
     **/
    private boolean isAdMedia;
    /**
     * 标记是否家长认证过，用于判断需要认证时，认证后就不要再弹框了
     **/
    private boolean parentVerified = false;

    // 基础方法
    @Override
    public View initContentView() {
        //获取UI资源坚屏或者水平
        int resId = isOrientationLandscape() ? R.layout.activity_exit_media_landscape : R.layout.activity_exit_media_portrait;
        //解析UI资源为具体的View对象
        View view = View.inflate(this, resId, null);
        return view;
    }


    // 初始化和Activity生命周期方法
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BBLogUtil.e("ShutdownActivity onCreate");
        // If the extra is missing, Gson returns null and the getAdType call below throws; like any
        // other setup failure, that lands in the catch block.
        try {
            //绑定点击事件
            bindMarkListener();
            //获取媒资数据
            String json = getIntent().getStringExtra("data");
            //Json 转化为实体类
            mediaBean = new Gson().fromJson(json, ADMediaBean.class);
            // Decided once here; the image, buttons, tip, animation and reporting steps below all
            // branch on this flag, so they must run after it.
            isAdMedia = BusinessAdUtil.isAd(mediaBean.getAdType());
            openAppBean = ShutdownAdHelper.buildOpenAppBean(mediaBean);
            //播放动画效果
            playGuideAnimation();
            //根据不同的媒资类型加载本地不同的图片
            loadMediaImage();
            //上报媒资展示
            reportMediaShown();
            //绑定关闭按钮 X 的点击事件
            bindCloseListener();
            //设置按钮
            setupButtons();
            //如果是 广告媒资 ，此标签 逻辑
            showAdTip();
            //如果不是 广告媒资 ，则直接记录展示次数
            recordShowIfNotAd();
            //处理本地数据
            BBAdSystemPao.handleLocalData("2");
        } catch (Exception e) {
            // The message handed to onInitError can be null, for example for a
            // NullPointerException.
            onInitError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 设置按钮
     * 广告媒资：无动作时显示取消按钮，否则显示“查看详情”。
     * 非广告媒资：已安装显示“去玩”，否则显示“下载”。
     */
    private void setupButtons() {
        View tvCloseExit = findView(R.id.tv_exit);
        TextView tvGoPlay = (TextView) findView(R.id.tv_play);
        View tvCancel = findView(R.id.tv_exit_cancel);
        // All three buttons share this activity as their listener; onClick tells them apart by
        // view id.
        tvCloseExit.setOnClickListener(this);
        tvGoPlay.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        // Outcomes: an ad whose open type has no action shows only Cancel; any other ad shows the
        // play button labelled "details"; a non-ad item shows the play button labelled "play" when
        // the app is installed and "download" otherwise.
        if (isAdMedia) {
            if (BusinessAdUtil.isNoAction(mediaBean.getOpenType())) {
                tvGoPlay.setVisibility(View.GONE);
                tvCancel.setVisibility(View.VISIBLE);
            } else {
                tvGoPlay.setText(R.string.check_the_details);
                tvGoPlay.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
            }
        } else {
            if (ApkUtil.isInstalled(mediaBean.getAppKey())) {
                tvGoPlay.setText(R.string.go_to_play);
            } else {
                tvGoPlay.setText(R.string.go_to_download);
            }
            tvGoPlay.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定关闭按钮 X 的点击事件
     */
    private void bindCloseListener() {
        ((RelativeLayout) findView(R.id.rl_close)).setOnClickListener(this);
    }


    // 业务逻辑和媒资处理方法

    /**
     * 播放动画效果
     */
    private void playGuideAnimation() {
        // Ads get neither the finger animation nor the sound effect; the guide view is made
        // visible only for non-ad items.
        if (isAdMedia) return;
        ImageView ivGuideFinger = (ImageView) findView(R.id.iv_guide_fingers);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivGuideFinger.getLayoutParams();
        // This reads the app-wide isScreenVertical flag rather than the orientation used to pick
        // the layout: 70x75 dp when vertical, 98x106 dp otherwise.
        if (App.get().isScreenVertical) {
            params.width = UIUtil.dip2Px(70);
            params.height = UIUtil.dip2Px(75);
        } else {
            params.width = UIUtil.dip2Px(98);
            params.height = UIUtil.dip2Px(106);
        }
        ivGuideFinger.setLayoutParams(params);
        ivGuideFinger.setVisibility(View.VISIBLE);
        // The view's drawable must be an AnimationDrawable; any other type throws here, and
        // onCreate's catch handles it.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivGuideFinger.getDrawable();
        animationDrawable.start();
        SoundUtil.get().playEffect(R.raw.zmtpy_tp);
    }

    /**
     * 绑定标记的点击事件
     */
    private void bindMarkListener() {
        // Unlike the other lookups, this is null-checked, so a layout without rl_mark simply gets
        // no listener.
        RelativeLayout rlMark = (RelativeLayout) findViewById(R.id.rl_mark);
        if (rlMark != null) {
            rlMark.setOnClickListener(this);
        }
    }

    /**
     * 加载媒资图片，gif 使用动图加载
     */
    private void loadMediaImage() {
        ImageView ivPic = (ImageView) findView(R.id.iv_pic);
        // The suffix test is case-sensitive: "a.GIF" is decoded as a still bitmap by
        // setLocalImage.
        if (mediaBean.getLocalImagePath().endsWith(".gif")) {
            loadGifImage(ivPic);
        } else {
            setLocalImage(ivPic);
        }
        ivPic.setOnClickListener(this);
    }

    /**
     * 上报媒资展示，广告与非广告分别上报
     */
    private void reportMediaShown() {
        if (isAdMedia) {
            ShutdownAnalytics.recordAdShow(mediaBean);
        } else {
            ShutdownAnalytics.recordMediaShow(mediaBean, openAppBean);
        }
    }

    /**
     * 如果是 广告媒资 ，此标签 逻辑
     * 当 showMark 需要显示时，就会显示一个广告标识
     */
    private void showAdTip() {
        // The tip is shown only when both hold: the item is an ad and its showMark value requires
        // the marker.
        if (isAdMedia && BusinessAdUtil.isHaveToShowMark(mediaBean.getShowMark())) {
            TextView tvAdTip = (TextView) findViewById(R.id.tv_ad_tip);
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadius(3 * UIUtil.unit2Px(2));
            // ARGB colour: black with alpha 0x4c (76 of 255), so about 30% opaque.
            gradientDrawable.setColor(0x4c000000);
            tvAdTip.setBackground(gradientDrawable);
            tvAdTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 如果不是 广告媒资 ，则直接记录展示次数
     */
    private void recordShowIfNotAd() {
        // Ads are not counted here; only non-ad items write their show time.
        if (!isAdMedia) {
            recordShowTime();
        }
    }

    /**
     * 直接记录展示次数
     */
    private void recordShowTime() {
        // Skips writing when mediaBean is null or any of showNum, ident or updateTime is empty.
        if (isShowTimeMissing(mediaBean)) return;
        //非廣告的存儲
        BBAdSystemPao.writeShowTime(mediaBean.getMediaType() + "_2_" + mediaBean.getIdent(), mediaBean.getUpdateTime(), mediaBean.getShowNum(), mediaBean.getMediaType());
    }

    // 用户交互和事件处理方法
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pic) {                //点击媒资图片时
            handleMediaClick("图片");
        } else if (id == R.id.tv_play) {        //点击媒资图片下方的按钮时
            handleMediaClick("马上玩");
        } else if (id == R.id.rl_close || id == R.id.tv_exit_cancel) {   //X 或取消
            closeMedia();
        } else if (id == R.id.tv_exit) {        //默认点击退出时
            exitMedia();
        } else if (id == R.id.rl_mark) {
            closeMedia();
        }
    }

    private void closeMedia() {
        if (mediaBean.isSuperApp()) {
            //超级APP取消
            ShutdownAnalytics.recordSuperAppAction(mediaBean, "关闭");
        }
        // The close click is recorded for every item; the super-app action record above is extra.
        ShutdownAnalytics.recordCloseClick();
        dismissDialog(true);
    }

    private void exitMedia() {
        if (mediaBean.isSuperApp()) {
            //超级APP点击退出
            ShutdownAnalytics.recordSuperAppAction(mediaBean, "退出");
        }
        ShutdownAnalytics.recordExitClick();
        // Passing false runs the cleanup without finishing; exitWithAnimation finishes next, then
        // the whole app is told to exit.
        dismissDialog(false);
        exitWithAnimation();
        App.get().exitImmediately();
    }

    /**
     * eventName is used only by the super-app branch for its click record. Ads record only the ad
     * click; non-ad items send two analytics events before launching.
     */
    private void handleMediaClick(String eventName) {
        if (isAdMedia) {
            ShutdownAnalytics.recordAdClick(mediaBean);
            performMediaAction();
            return;
        }
        AiolosAnalytics.get().recordEvent("AF4B3591-FEDA-6467-85DB-53DA7A0AC756", mediaBean.getAppKey());
        AiolosUtil.Companion.sendSelfSequenceEvent("FEDB0E007_1863_621F_75E7_634DDA0444F0", mediaBean);
        if (mediaBean.isSuperApp()) {
            launchSuperApp(eventName);
            return;
        }
        checkNetworkAndLaunch();
    }

    /**
     * The download branch may proceed offline when the app is already installed or downloaded.
     * Other open types always need a network. The download branch asks for parent verification on
     * every tap.
     */
    private void performMediaAction() {
        if (mediaBean == null) return;
        if (BusinessAdUtil.isNoAction(mediaBean.getOpenType())) return;

        if (BusinessAdUtil.isDownloadAction(mediaBean.getOpenType())) {
            if (!NetUtil.isNetActive() && !ApkUtil.isInstalled(mediaBean.getAppKey()) && !ApkUtil.isDownloaded(mediaBean.getAppKey())) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
                return;
            }
            if (BusinessAdUtil.isHaveToParentVerify(mediaBean.getIsParentVerify())) {
                // On failure nothing runs and the dialog stays open; request code 8102 is the same
                // one onActivityResult checks.
                VerifyPao.showVerify(1, 8102, "2", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        openRecommendedApp();
                    }

                    @Override
                    public void verifyFailure(boolean isForget) {

                    }
                });
            } else {
                openRecommendedApp();
            }
        } else {
            if (!NetUtil.isNetActive()) {
                ToastUtil.showToastShort(UIUtil.getString(R.string.bb_network_error));
                return;
            }
            // parentVerified becomes true only after a successful check, so a later tap in this
            // same dialog skips the prompt.
            if (BusinessAdUtil.isHaveToParentVerify(mediaBean.getIsParentVerify()) && !parentVerified) {
                VerifyPao.showVerify(1, 8102, "2", new VerifyListener() {
                    @Override
                    public void verifySuccessful() {
                        parentVerified = true;
                        openMediaAction();
                    }

                    @Override
                    public void verifyFailure(boolean isForget) {

                    }
                });
            } else {
                openMediaAction();
            }
        }
    }

    private void openMediaAction() {
        // The two web flags are strings; only exactly "1" counts as true, so null or "0" gives
        // false.
        AppAdManager.get().doActionWithParentVerified("2", mediaBean.getOpenType(), mediaBean.getAppLink(), mediaBean.getAdID(), mediaBean.getIsSystemBrowser(),
                "", mediaBean.getMiniProgramPath(), "1".equals(mediaBean.getWebIsLandscape()), "1".equals(mediaBean.getWebIsShareEntrance()));
    }

    private void openRecommendedApp() {
        MarketUtil.openRecommendApp(openAppBean);
    }

    private void launchSuperApp(String eventName) {
        if (mediaBean == null) return;

        // The super-app path uses its own toast text but the same availability test as
        // checkNetworkAndLaunch.
        if (isAppUnavailable()) {
            ToastUtil.toastShort(UIUtil.getString(R.string.no_wifi_tips_superapp));
            return;
        }
        ShutdownAnalytics.recordSuperAppClick(mediaBean, eventName);
        if (ApkUtil.isInstalled(mediaBean.getAppKey())) {
            ApkUtil.launchSuperAppWithParams(mediaBean.getAppKey(), mediaBean.getJumpParams());
            // The installed state is checked again after the launch call. If the app now reports
            // not installed and checkDownloadMarket passes, the dialog exits with the animation;
            // otherwise it is dismissed and finished.
            if (!ApkUtil.isInstalled(mediaBean.getAppKey()) && BusinessMarketUtil.checkDownloadMarket()) {
                exitWithAnimation();
            } else {
                dismissDialog(true);
            }
        } else {
            checkTrafficAndLaunch();
        }
    }

    private void checkNetworkAndLaunch() {
        if (isAppUnavailable()) {
            ToastUtil.toastShort(UIUtil.getString(R.string.no_wifi_tips));
            return;
        }
        // The open-app event is recorded only after the availability check passes.
        ShutdownAnalytics.recordOpenApp(mediaBean, openAppBean);
        checkTrafficAndLaunch();
    }

    private void checkTrafficAndLaunch() {
        // WiFi环境下无需验证
        if (NetUtil.isWiFiActive()) {
            launchOrDownloadApp();
        } else if (NetUtil.isUseTraffic()) {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                launchOrDownloadApp();
            } else {
                //流量
                if (!WeMediaFlowVerifyLogic.INSTANCE.isShowFlowVerify()) {
                    launchOrDownloadApp();
                } else {
                    VerifyPao.showVerify(6, 8002, "退屏", new VerifyListener() {
                        @Override
                        public void verifySuccessful() {
                            // The flow-verification success is recorded before launching, so
                            // WeMediaFlowVerifyLogic sees it first.
                            WeMediaFlowVerifyLogic.INSTANCE.flowVerifySucceed();
                            launchOrDownloadApp();   // 家长认证通过回调，下载游戏和打开游戏
                        }

                        @Override
                        public void verifyFailure(boolean isForget) {

                        }
                    });
                }
            }
        }
    }

    private void launchOrDownloadApp() {
        if (mediaBean == null) return;
        // The app is opened or downloaded first; the dialog is closed afterwards by one of the
        // branches below.
        MarketUtil.openRecommendApp(openAppBean);

        if (mediaBean.isSuperApp()) {
            // A super app exits with the animation only when it is not installed and
            // checkDownloadMarket passes. Any other item exits that way whenever
            // checkDownloadMarket passes; all other cases dismiss and finish.
            if (!ApkUtil.isInstalled(mediaBean.getAppKey()) && BusinessMarketUtil.checkDownloadMarket()) {
                exitWithAnimation();
            } else {
                dismissDialog(true);
            }
        } else {
            if (BusinessMarketUtil.checkDownloadMarket()) {
                exitWithAnimation();
            } else {
                dismissDialog(true);
            }
        }
    }

    /**
     * 无网络且未安装、未下载时，APP不可用
     */
    private boolean isAppUnavailable() {
        // All three must hold; e.g. offline with the APK already downloaded gives false, so the
        // launch goes ahead.
        return !NetUtil.isNetActive() && !ApkUtil.isInstalled(mediaBean.getAppKey()) && !ApkUtil.isDownloaded(mediaBean.getAppKey());
    }


    // 工具方法和辅助方法

    private void setLocalImage(ImageView ivPic) {
        Bitmap bitmap;
        String localImagePath = mediaBean.getLocalImagePath();
        // Paths starting with "res/" are read from the APK assets; all other paths are read from
        // the file system.
        if (localImagePath.startsWith("res/")) {
            bitmap = BitmapUtil.getBitmapFromAssets(this, localImagePath);
        } else {
            //解析图片路径，然后调用解析工具类
            bitmap = BitmapUtil.getBitmapFromPath(localImagePath);
        }
        UIUtil.drawWithDrawable(ivPic, bitmap);
    }

    /**
     * The parameter shadows the field of the same name; a null bean counts as missing.
     */
    private boolean isShowTimeMissing(ADMediaBean mediaBean) {
        return mediaBean == null || TextUtils.isEmpty(mediaBean.getShowNum()) || TextUtils.isEmpty(mediaBean.getIdent()) || TextUtils.isEmpty(mediaBean.getUpdateTime());
    }

    private void loadGifImage(ImageView ivPic) {
        ivPic.setScaleType(ImageView.ScaleType.FIT_XY);
        // The GIF is loaded from the same local path with the SOURCE disk-cache strategy,
        // stretched by FIT_XY to fill the view.
        ImageLoaderManager.getInstance().loadImage(ivPic, mediaBean.getLocalImagePath(), new ImageLoadConfig.Builder().setAsGif(true).setDiskCacheStrategy(ImageLoadConfig.DiskCache.SOURCE).build());
    }

    /**
     * With false, the scene is cleaned up but the activity keeps running; exitMedia depends on
     * this to run its own exit steps afterwards.
     */
    public void dismissDialog(boolean isReturnToHome) {
        BBLogUtil.e("base dialog dismiss");
        MagicViewPao.gotoLittleFriendsAnimation(1, "showTreasureBox");
        MainViewActivatingManager.exitCurrentScene();
        // A static flag on PluginShutdown, set by both closing paths.
        PluginShutdown.hasExited = true;
        SoundUtil.get().releaseEffect();
        if (isReturnToHome) {
            finish();
        }
    }

    public void exitWithAnimation() {
        MagicViewPao.gotoLittleFriendsAnimation(1, "clickMediaDismiss");
        PluginShutdown.hasExited = true;
        SoundUtil.get().releaseEffect();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 counts. Request codes 8002 and 8102 are the ones passed to
        // VerifyPao.showVerify above, and a match posts 1 on the RxBus under that tag.
        if (resultCode != 1) return;
        if (requestCode == 8002 || requestCode == 8102) {
            RxBus.get().post("VERIFY_SHUTDONW", 1);
        }
    }
}
