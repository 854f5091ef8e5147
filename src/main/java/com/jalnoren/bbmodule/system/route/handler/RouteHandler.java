/*
 * Maps route requests onto device, ad, update, purchase, agreement and run-time helpers by
 * switching on the request's function name. Each handler reads its parameters through getters
 * inherited from RouteParams. It validates only what the call cannot do without, then forwards to
 * a static helper or singleton. Most handlers finish by setting one response: a RouteResult status
 * object, or a boolean, long, integer, JSON or raw value. Handlers hold no state of their own, so
 * the only ordering rule is that the request reaches the base class before any parameter is read.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.app.Activity;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bean.CommonActionRxBean;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.RecommendNetManager;
import com.jalnoren.managers.WebAgreementManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.plugins.pao.GoogleDownloadSoundPao;
import com.jalnoren.plugins.pao.GooglePlayPurchasesPao;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.plugins.pao.PayViewPao;
import com.jalnoren.plugins.pao.RestPao;
import com.jalnoren.plugins.pao.RewardedVideoPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.SpUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.utils.RxBus;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

/**
 * Description：处理映射路由事件
 */
public class RouteHandler extends RouteParams {

    /**
     * The function name is handed straight to RouteParams; this class keeps no fields of its own.
     */
    public RouteHandler(String functionName) {
        super(functionName);
    }

    @Override
    public void setRouteData(RouteRequest request) {
        // Runs before the switch, so whatever RouteParams keeps from the request is in place when
        // a handler reads parameters.
        super.setRouteData(request);
        String functionName = request.functionName;
        // Matching is exact and case-sensitive, and a null function name throws
        // NullPointerException here. An unknown name reaches default, so this class sets no
        // response for it. Several route names differ from their handler, for example
        // "exitgameanalytics" runs reportExitGame and "subsClick" runs postPayPlans.
        switch (functionName) {
            case "isOpenLocalBox":
                isOpenLocalBox();
                break;
            case "openLocalBox":
                openLocalBox();
                break;
            case "openWebNavigator":
                openWebNavigator();
                break;
            case "showRest":
                showRest();
                break;
            case "showVerify":
                showVerify();
                break;
            case "showParentCenter":
                showParentCenter();
                break;
            case "getAge4Umeng":
                getAge4Umeng();
                break;
            case "getAppAge":
                getAppAge();
                break;
            case "getLangGroup":
                getLangGroup();
                break;
            case "requestAdList":
                requestAdList();
                break;
            case "getADData":
                getADData();
                break;
            case "handleLocalData":
                handleLocalData();
                break;
            case "getDefaultData":
                getDefaultData();
                break;
            case "getSoundPath":
                getSoundPath();
                break;
            case "isInspireOpen":
                isInspireOpen();
                break;
            case "exitgameanalytics":
                reportExitGame();
                break;
            case "incentiveVideoPreload":
                incentiveVideoPreload();
                break;
            case "isPlayInspireVideo":
                isPlayInspireVideo();
                break;
            case "allowInspireVideo":
                allowInspireVideo();
                break;
            case "rejectedInspireVideo":
                rejectInspireVideo();
                break;
            case "showInspireVideo":
                showInspireVideo();
                break;
            case "stopIncentiveVideoSound":
                stopIncentiveVideoSound();
                break;
            case "getAppUpdateStatus":
                getAppUpdateStatus();
                break;
            case "getAppUpdateDownloadStatus":
                getUpdateDownloadStatus();
                break;
            case "handleAppUpdate":
                handleAppUpdate();
                break;
            case "showWebPrivacyAgreement":
                showWebPrivacyAgreement();
                break;
            case "showWebUserAgreement":
                showWebUserAgreement();
                break;
            case "getSkuDetails":
                getSkuDetails();
                break;
            case "checkIsPaid":
                checkIsPaid();
                break;
            case "restorePurchase":
                restorePurchase();
                break;
            case "webViewGoBack":
                webViewGoBack();
                break;
            case "openFeedback":
                openFeedback();
                break;
            case "subsClick":
                postPayPlans();
                break;
            case "getTrafficProtectionState":
                getTrafficProtectionState();
                break;
            case "getTrafficMegabit":
                getTrafficMegabit();
                break;
            case "setLittleFriendAppear":
                setWaitShowTime();
                break;
            //统计游戏时长
            case "startToRecordAppRunTime":
                startRecordAppRunTime();
                break;
            case "stopToRecordAppRunTime":
                stopRecordAppRunTime();
                break;
            case "getSingleRunTime":
                getSingleRunTime();
                break;
            case "getSingleDayRunTime":
                getSingleDayRunTime();
                break;
            case "buyVip":
                buyVip();
            default:
                break;
        }
    }

    /**
     * 广告模块开始统计游戏时间
     */
    private void startRecordAppRunTime() {
        // The sign is required; if it is missing or empty, paramError is returned and no recording
        // starts.
        String sign = getString("sign");
        if (TextUtils.isEmpty(sign)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        AppRunTimeManager.get().startToRecordAppRunTime(sign);
        setResponseObject(RouteResult.success());
    }

    /**
     * 广告模块停止统计游戏时间
     */
    private void stopRecordAppRunTime() {
        // Takes no parameters and always reports success, whatever state the manager is in.
        AppRunTimeManager.get().stopToRecordAppRunTime();
        setResponseObject(RouteResult.success());
    }

    /**
     * 广告模块获取单次运行时间
     */
    private void getSingleRunTime() {
        // Replies with the manager's long value directly, not a RouteResult.
        setResponseLong(AppRunTimeManager.get().getSingleRunTime());
    }

    /**
     * 广告模块获取单日累计运行时间
     */
    private void getSingleDayRunTime() {
        setResponseLong(AppRunTimeManager.get().getSingleDayRunTime());
    }

    /***
     * 购买会员
     */
    private void buyVip() {
        // Only packageId is checked. The callbackName and parentCheck values are forwarded as
        // read, even if they are empty or absent.
        String packageId = getString("packageId");
        String callbackName = getString("callbackName");
        JSONObject parentCheck = getJsonObject("parentCheck");
        if (TextUtils.isEmpty(packageId)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        PayViewPao.payVipByPackageId(packageId, callbackName, parentCheck);
        setResponseObject(RouteResult.success());
    }

    /**
     * 本地 盒子 开放标识
     */
    private void isOpenLocalBox() {
        setResponseBoolean(PlatformSystem.isOpenLocalBox());
    }

    /**
     * 打开私房盒子
     */
    private void openLocalBox() {
        PlatformSystem.openLocalBox();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开浏览器
     */
    private void openWebNavigator() {
        // Fixed arguments are passed, so any parameters in the request are ignored.
        PlatformSystem.openWebNavigator("", 0);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开防沉迷
     */
    private void showRest() {
        RestPao.showRest();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开成人验证
     */
    private void showVerify() {
        // A default of -1 marks a missing kind, so an explicit kind of -1 also fails. For example,
        // kind=2 with place="" still returns fail, because both values are required.
        int kind = getIntOrDefault("kind", -1);
        String place = getString("place");
        if (kind == -1 || TextUtils.isEmpty(place)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        PlatformSystem.showVerify(kind, place);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取游戏年龄
     */
    private void getAppAge() {
        // The platform's age value is returned through the JSON setter rather than as a status
        // object.
        setResponseAsJson(PlatformSystem.getAppAge());
    }

    /**
     * 打开家长中心
     */
    private void showParentCenter() {
        PlatformSystem.showParentCenter();
        setResponseObject(RouteResult.success());
    }

    /**
     * 友盟统计年龄
     */
    private void getAge4Umeng() {
        setResponseAsJson(PlatformSystem.getAge4Umeng());
    }

    /**
     * 请求广告数据
     */
    private void requestAdList() {
        // The type is required; without it the platform is never asked for the ad list.
        String type = getString("type");
        if (TextUtils.isEmpty(type)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        PlatformSystem.requestAdList(type);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取广告数据
     */
    private void getADData() {
        // A missing kind fails; otherwise the platform's ad data for that kind becomes the JSON
        // response.
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        setResponseAsJson(PlatformSystem.getADData(kind));
    }

    /**
     * 处理本地资源（包括过期、解析等）
     */
    private void handleLocalData() {
        String type = getString("type");
        if (TextUtils.isEmpty(type)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        // Success is reported once the call returns; nothing here checks what the platform did
        // with the type.
        PlatformSystem.handleLocalData(type);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取默认数据事件
     */
    private void getDefaultData() {
        String kind = getString("kind");
        if (TextUtils.isEmpty(kind)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        // Uses the raw setter, unlike getADData, which sends the platform result through the JSON
        // setter.
        setResponseRaw(PlatformSystem.getDefaultData(kind));
    }

    /**
     * 获取文案和语言分组
     */
    private void getLangGroup() {
        setResponseAsJson(PlatformSystem.getLangGroup());
    }

    /**
     * 获取游戏声音路径
     */
    private void getSoundPath() {
        // The sound path comes from GoogleDownloadSoundPao, not PlatformSystem.
        setResponseAsJson(GoogleDownloadSoundPao.gameGetSoundPath());
    }

    /**
     * 是否激活激励广告协议
     */
    private void isInspireOpen() {
        // Opening needs all three conditions. For example, inspire open, not a domestic-channel
        // international app, but isAllow() true makes isNoAd false, so the reply is false.
        boolean isInspireOpen = AdManagerPao.isInspireOpen();
        boolean isDomesticChannelInternationalApp = ApkUtil.isDomesticChannelInternationalApp();
        boolean isNoAd = !GooglePlayPurchasesPao.INSTANCE.isAllow();
        boolean isOpen = isInspireOpen && !isDomesticChannelInternationalApp && isNoAd;
        BBLogUtil.d("isInspireOpen isInspireOpen:" + isInspireOpen
                + " isDomesticChannelInternationalApp:" + !isDomesticChannelInternationalApp
                + " isNoAd:" + isNoAd
                + " isOpen:" + isOpen);
        setResponseBoolean(isOpen);
    }

    /**
     * 游戏分析（包括退出时间）
     */
    private void reportExitGame() {
        // The type (sentinel -1) and var1 are required; var2 and var3 are passed on even when
        // empty.
        int type = getIntOrDefault("type", -1);
        String var1 = getString("var1");
        String var2 = getString("var2");
        String var3 = getString("var3");
        if (type == -1 || TextUtils.isEmpty(var1)) {
            setResponseObject(RouteResult.fail());
            return;
        }
        ShutdownPao.setExitGameAnalysis(type, var1, var2, var3);
        setResponseObject(RouteResult.success());
    }

    /**
     * 预加载激励视频
     */
    private void incentiveVideoPreload() {
        // Starts the preload and replies at once; it does not wait for the video to load.
        AdManagerPao.preloadRewordVideo();
        setResponseObject(RouteResult.success());
    }

    /**
     * 激励视频是否可以播放
     */
    private void isPlayInspireVideo() {
        // The build flavour picks the source: international builds ask RewardedVideoPao, and other
        // builds ask AdManagerPao whether a video is ready.
        if (ApkUtil.isInternationalApp()) {
            //国际版
            setResponseBoolean(RewardedVideoPao.isPlayRewardedVideo());
        } else {
            //国内版
            setResponseBoolean(AdManagerPao.isRewordVideoReady());
        }
    }

    /**
     * 允许播放激励视频
     */
    private void allowInspireVideo() {
    }

    /**
     * 禁止播放激励视频
     */
    private void rejectInspireVideo() {
    }

    /**
     * 显示激励视频
     */
    private void showInspireVideo() {
        // Both validation flags default to true when absent. Only the non-international branch
        // uses them; the international player ignores them.
        boolean isOpenNetworkValidation = getBooleanOrDefault("isOpenNetworkValidation", true);
        boolean isOpenTrafficValidation = getBooleanOrDefault("isOpenTrafficValidation", true);
        if (ApkUtil.isInternationalApp()) {
            //国际版
            RewardedVideoPao.playRewardedVideo();
        } else {
            //国内版
            AdManagerPao.showRewordVideo(isOpenNetworkValidation, isOpenTrafficValidation);
        }
        setResponseObject(RouteResult.success());
    }

    private void stopIncentiveVideoSound() {
        // Only non-international builds have a sound to stop, yet success is reported either way.
        if (!ApkUtil.isInternationalApp()) {
            AdManagerPao.stopRewardVideoSound();
        }
        setResponseObject(RouteResult.success());
    }

    /**
     * 是否有可更新
     */
    private void getAppUpdateStatus() {
        // Status codes: 0 no update, 1 optional update, 2 forced update. The force flag is read
        // every time but only matters when an update exists. For example, isUpdate=false with
        // isForceUpdate=true still yields 0.
        int status;
        boolean isUpdate = JalnorenUpdatePao.INSTANCE.isUpdate();
        boolean isForceUpdate = JalnorenUpdatePao.INSTANCE.isForceUpdate();
        if (isUpdate) {
            if (isForceUpdate) {
                status = 2;
            } else {
                status = 1;
            }
        } else {
            status = 0;
        }
        // The code is turned into a string before it goes to the JSON setter.
        setResponseAsJson("" + status);
    }

    /**
     * 更新状态
     */
    private void getUpdateDownloadStatus() {
        // String concatenation turns the download status into text for the JSON setter.
        setResponseAsJson("" + JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
    }

    /**
     * 处理更新的事件
     */
    private void handleAppUpdate() {
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        setResponseObject(RouteResult.success());
    }

    /**
     * 显示 隐私协议
     */
    private void showWebPrivacyAgreement() {
        // Without the flag, the horizontal page opens. The page is started from the activity App
        // reports as current at call time.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toPrivacyAgreementV(curAct);
        } else {
            WebAgreementManager.toPrivacyAgreementH(curAct);
        }
        setResponseObject(RouteResult.success());
    }

    /**
     * 显示 用户协议
     */
    private void showWebUserAgreement() {
        // Same orientation choice as the privacy page: the default false selects the horizontal
        // user agreement.
        boolean isVertical = getBooleanOrDefault("isVertical", false);
        Activity curAct = App.get().getCurAct();
        if (isVertical) {
            WebAgreementManager.toUserAgreementV(curAct);
        } else {
            WebAgreementManager.toUserAgreementH(curAct);
        }
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取商品信息
     */
    private void getSkuDetails() {
        // skuList must be a JSON array of strings. For example, ["a","b"] becomes a two-element
        // list, and malformed JSON makes Gson throw JsonSyntaxException.
        String skuList = getString("skuList");
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> skuIds = new Gson().fromJson(skuList, type);
        // Success only means the list was handed on; the details are not part of this reply.
        GooglePlayPurchasesPao.INSTANCE.getSkuDetails(skuIds);
        setResponseObject(RouteResult.success());
    }

    /**
     * 是否购买过某个商品
     */
    private void checkIsPaid() {
        // The productId is not validated, so an empty or missing id is passed on to checkIsPaid.
        String productId = getString("productId");
        setResponseBoolean(GooglePlayPurchasesPao.INSTANCE.checkIsPaid(productId));
    }

    /**
     * 恢复购买信息
     */
    private void restorePurchase() {
        GooglePlayPurchasesPao.INSTANCE.restorePurchase();
        setResponseObject(RouteResult.success());
    }

    /**
     * WebView的gobak()调用
     */
    private void webViewGoBack() {
        // Only an event on RxBus carries the go-back request; this method never touches a WebView
        // itself.
        RxBus.get().post("GOBACK_ACTION");
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开反馈页
     */
    private void openFeedback() {
        // The "data" parameter is forwarded unchanged as the feedback source.
        String fromFB = getString("data");
        ParentCenterPao.openFeedback(fromFB);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取流量兆数
     */
    public void getTrafficMegabit() {
        // Returned through the long setter, unlike the integer reply of the traffic protection
        // state.
        setResponseLong(RecommendNetManager.getTrafficMegabit());
    }

    /**
     * 设置等待时间
     */
    private void setWaitShowTime() {
        // The time is required, with -1 as the missing sentinel. A valid value, for example 30, is
        // stored under QQ_WAIT_SHOW_TIME and replaces any earlier value.
        int time = getIntOrDefault("time", -1);
        if (time == -1) {
            setResponseObject(RouteResult.fail());
            return;
        }
        SpUtil.putInt("QQ_WAIT_SHOW_TIME", time);
        setResponseObject(RouteResult.success());
    }

    /**
     * 发送订阅方案点击事件
     */
    public void postPayPlans() {
        // The plan name falls back to "unknown", but the plan id falls back to null, so the bean
        // can carry a null plansID.
        String payPlansName = getStringOrDefault("payPlansName", "unknown");
        String payPlansId = getStringOrDefault("payPlansId", null);
        CommonActionRxBean commonActionRxBean = new CommonActionRxBean();
        // The fixed action code, together with the TAG posted below, is what tells receivers this
        // is a plan click.
        commonActionRxBean.setAction(3841);
        commonActionRxBean.setStringValue("plansName", payPlansName);
        commonActionRxBean.setStringValue("plansID", payPlansId);
        RxBus.get().post(CommonActionRxBean.TAG, commonActionRxBean);
        setResponseObject(RouteResult.success());
    }

    //获取流量保护状态
    public void getTrafficProtectionState() {
        // Replies with the state as an integer rather than a RouteResult.
        setResponseInteger(ParentCenterPao.getTrafficProtectionState());
    }
}
