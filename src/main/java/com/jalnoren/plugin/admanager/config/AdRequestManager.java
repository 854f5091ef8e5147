/*
 * Fetches ad placement data and algorithm data from a remote string API on an IO thread, parses
 * each JSON reply by its status field and passes the result to BBAdSystemPao or GoogleAdPao. On a
 * non-success status, a parse exception or a request failure, it falls back to locally stored data
 * through saveLocalData, or to useLocalAlgorithm for algorithm data. Request and failure analytics
 * go to one backend or another depending on ApkUtil.isInternationalApp. Placement "32" also
 * records a success or failure reason through trackResult. A single shared instance is reached
 * through getInstance.
 */
package com.jalnoren.plugin.admanager.config;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.AppGlobal;
import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.AlgorithmDataBean;
import com.jalnoren.bean.DomesticDataBean;
import com.jalnoren.bean.GoogleDataBean;
import com.jalnoren.plugin.admanager.api.ApiService;
import com.jalnoren.plugin.admanager.bean.RequestGoogleJsonBean;
import com.jalnoren.plugin.admanager.bean.RequestJsonBean;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.GoogleAdPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.UserUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.schedulers.Schedulers;

import java.util.List;

import retrofit2.Response;

/**
 * 网络请求管理类
 */
public class AdRequestManager {

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialization guarantees it is built only once even under concurrent calls.
     */
    private static class Holder {
        private static final AdRequestManager INSTANCE = new AdRequestManager();
    }

    public static AdRequestManager getInstance() {
        return Holder.INSTANCE;
    }

    private AdRequestManager() {

    }

    /**
     * 请求国内自媒体广告
     *
     * @param placementName 广告位名称
     */
    public void requestDomesticAds(final String placementName) {
        // With no network nothing is requested and no local fallback runs; only placement "32"
        // records a failure reason.
        if (!NetUtil.isNetActive()) {
            if (TextUtils.equals(placementName, "32")) {
                trackResult("失败", "网络不可用");
            }
            return;
        }

        // Stored under a per-placement key such as "32_ad_age" before the request starts, so it is
        // written even if the request later fails.
        AppGlobal.setString(placementName + "_ad_age", UserUtil.getAge4SelfAd());

        trackRequest(placementName);

        // The third argument is "1" only for placement "32" and "0" otherwise. No observeOn is
        // applied, so the callbacks below are not switched back to the main thread.
        ApiService.getStringAdApi()
                .getRecommendPosition(UrlUtil.getUrl4Json(), placementName, TextUtils.equals(placementName, "32") ? "1" : "0")
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        try {
                            BBLogUtil.d("自媒体请求", "requestDomicAdList = " + placementName);
                            BBLogUtil.d("自媒体请求", "requestDomicAdList = " + response);

                            // A malformed body makes Gson throw, and an empty body yields a null
                            // bean whose getStatus call throws; both land in the catch block and
                            // are tracked as "-995".
                            RequestJsonBean requestJsonBean = new Gson().fromJson(
                                    response, RequestJsonBean.class);
                            BBLogUtil.d("自媒体请求", "requestDomicAdList bean.getStatus() = " + requestJsonBean.getStatus());

                            // Concatenating with "" turns a null status into "null", which falls
                            // to the default branch. For example, status 2 gives the failure id
                            // "-996_2" and triggers the local fallback.
                            switch ("" + requestJsonBean.getStatus()) {
                                case "1":
                                    BBLogUtil.d("requestDomicAdList SUCCESS");
                                    handleDomesticData(requestJsonBean.getData(), placementName);
                                    if (TextUtils.equals(placementName, "32")) {
                                        trackResult("成功", "未定义");
                                    }
                                    break;
                                case "0":
                                    BBLogUtil.d("requestDomicAdList FAIL");
                                    // Failure ids used here: "-994" means the server returned
                                    // status 0, "-995" means an exception while handling the
                                    // reply, and "-996_" plus the status means an unknown status.
                                    trackFailure(placementName, "-994");
                                    saveLocalData(placementName);
                                    if (TextUtils.equals(placementName, "32")) {
                                        trackResult("失败", "服务端返回失败");
                                    }
                                    break;
                                default:
                                    trackFailure(placementName, "-996_" + requestJsonBean.getStatus());
                                    saveLocalData(placementName);
                                    if (TextUtils.equals(placementName, "32")) {
                                        trackResult("失败", "未定义的状态码：" + requestJsonBean.getStatus());
                                    }
                                    break;
                            }

                        } catch (Exception e) {
                            trackFailure(placementName, "-995");

                            saveLocalData(placementName);
                            if (TextUtils.equals(placementName, "32")) {
                                trackResult("失败", "异常：" + e.getMessage());
                            }
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable error) {
                        super.onFail(response, error);
                        String errorMsg = error.getMessage();

                        // The local fallback runs before logging and tracking, so it is applied
                        // whatever the tracking does.
                        saveLocalData(placementName);
                        BBLogUtil.d("自媒体请求", "onFail === " + errorMsg);
                        // Only the part of the error message before the first underscore is sent
                        // as the error id; for example "500_timeout" gives "500".
                        trackFailure(placementName, errorMsg.substring(0, errorMsg.indexOf("_")));

                        if (TextUtils.equals(placementName, "32")) {
                            trackResult("失败", errorMsg);
                        }
                    }
                });
    }

    /**
     * 处理本地数据
     *
     * @param placementCode 广告位
     */
    private void saveLocalData(String placementCode) {
        // The branch depends on the build type, not on which request failed, so a failed domestic
        // request in an international build falls back through GoogleAdPao.
        if (ApkUtil.isInternationalApp()) {
            GoogleAdPao.handleLocalData(placementCode);
        } else {
            BBAdSystemPao.handleLocalData(placementCode);
        }
    }

    /**
     * 请求国外自媒体广告
     */
    public void requestGoogleAds(final String placementName) {
        if (!NetUtil.isNetActive()) {
            return;
        }

        // With a null placement, only international builds record the request; in domestic builds
        // trackRequest returns at its empty check.
        trackRequest(null);

        ApiService.getStringAdApi()
                .getAdType(UrlUtil.getUrl4Json(), placementName)
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        try {
                            BBLogUtil.d("自媒体请求", "requestGoogleAdList = " + response);
                            RequestGoogleJsonBean requestJsonBean = new Gson().fromJson(
                                    response, RequestGoogleJsonBean.class);
                            BBLogUtil.d("自媒体请求", "requestGoogleAdList bean.getStatus() = " + requestJsonBean.getStatus());

                            switch ("" + requestJsonBean.getStatus()) {
                                case "1":
                                    BBLogUtil.d("requestGoogleAdList SUCCESS");
                                    handleGoogleData(requestJsonBean.getData(), placementName);
                                    break;
                                case "0":
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    // Passing null as the placement means this failure is recorded
                                    // only in international builds.
                                    trackFailure(null, "-994");

                                    saveLocalData(placementName);
                                    break;
                                default:
                                    trackFailure(null, "-996_" + requestJsonBean.getStatus());

                                    saveLocalData(placementName);
                                    break;
                            }

                        } catch (Exception e) {
                            trackFailure(null, "-995");

                            saveLocalData(placementName);
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable error) {
                        super.onFail(response, error);

                        saveLocalData(placementName);

                        String errorMsg = error.getMessage();
                        BBLogUtil.d("自媒体请求", "onFail === " + errorMsg);
                        trackFailure(null, errorMsg.substring(0, errorMsg.indexOf("_")));
                    }
                });
    }

    /**
     * 请求算法数据
     */
    public void requestAlgorithm() {
        // With no network, useLocalAlgorithm is not called either, so no algorithm data is applied
        // by this call.
        if (!NetUtil.isNetActive()) {
            return;
        }
        BBLogUtil.d("自媒体请求", "requestAlgorithmData = start");

        ApiService.getStringAdApi()
                .getPlainString(UrlUtil.getAlgorithmData())
                .subscribeOn(Schedulers.io())
                .subscribe(new BBResponseObserver<String>() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);

                        try {
                            BBLogUtil.d("自媒体请求", "requestAlgorithmData = " + response);
                            AlgorithmDataBean bean = new Gson().fromJson(response, AlgorithmDataBean.class);
                            BBLogUtil.d("自媒体请求", "requestAlgorithmData bean.getStatus() = " + bean.getStatus());

                            // Only status "1" uses server data; status 0, any other status, an
                            // exception and a request failure all fall back to useLocalAlgorithm.
                            switch ("" + bean.getStatus()) {
                                case "1":
                                    BBLogUtil.d("requestAlgorithmData SUCCESS");
                                    handleAlgorithmData(bean.getData());
                                    break;
                                case "0":
                                    BBLogUtil.d("requestGoogleAdList FAIL");
                                    useLocalAlgorithm();
                                    break;
                                default:
                                    useLocalAlgorithm();
                                    break;
                            }

                        } catch (Exception e) {
                            useLocalAlgorithm();

                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFail(Response<String> response, Throwable error) {
                        super.onFail(response, error);

                        useLocalAlgorithm();

                        BBLogUtil.d("自媒体请求", "onFail === " + error.getMessage());
                    }
                });
        // This logs right after subscribing, before any response arrives, because the request runs
        // asynchronously.
        BBLogUtil.d("自媒体请求", "requestAlgorithmData = end");
    }

    /**
     * 处理请求到的自媒体数据
     */
    private void handleDomesticData(DomesticDataBean data, String placementName) {
        // An empty placement drops the data: BBAdSystemPao gets nothing and no analytics event is
        // sent.
        if (TextUtils.isEmpty(placementName)) {
            return;
        }

        BBAdSystemPao.onHandleData(data, placementName);

        UmengAnalytics.get().sendEvent("6beab1ac83544f1e8bd71f1ca3f656eb", placementName);
    }

    /**
     * 请求数据统计
     *
     * @param placementName 广告位名称
     */
    private void trackRequest(String placementName) {
        // International builds record a single event without the placement. Domestic builds send
        // the placement as the event value and skip recording when it is empty.
        if (ApkUtil.isInternationalApp()) {
            //请求谷歌数据，不统计广告位
            AiolosAnalytics.get().recordEvent("638B09EBED74EC990B04258AB7E0DA8F");
        } else {
            if (TextUtils.isEmpty(placementName)) {
                return;
            }

            //自媒体广告位请求
            UmengAnalytics.get().sendEvent("56a1b8e20fd5430d99f1963ce0111b4f", placementName);
        }
    }


    /**
     * 请求失败的埋点
     *
     * @param placementName 广告位信息
     * @param errorId       失败原因
     */
    private void trackFailure(String placementName, String errorId) {

        // International builds send only the error id. Domestic builds send both placement and
        // error id, and drop the event when the placement is empty.
        if (ApkUtil.isInternationalApp()) {
            //请求谷歌数据，不统计广告位信息
            AiolosAnalytics.get().recordEvent("343EA1D44C7481F635EF26419EE3FEB9", errorId);
        } else {
            if (TextUtils.isEmpty(placementName)) {
                return;
            }

            //自媒体统计广告位信息
            UmengAnalytics.get().sendEventWithMap("14ea418caa1941b6aafbd34f3d966dee", placementName, errorId);
        }
    }


    /**
     * 处理谷歌数据
     */
    private void handleGoogleData(GoogleDataBean bean, String placementName) {
        // As in handleDomesticData, an empty placement skips both the data handoff and the
        // analytics event.
        if (TextUtils.isEmpty(placementName)) {
            return;
        }

        GoogleAdPao.onHandleGoogleData(bean, placementName);
        AiolosAnalytics.get().recordEvent("1412D5C906AC3C4A0B8F0C8DE2CB92E8");
    }

    /**
     * Records the outcome of a placement "32" request under one fixed event id, with a result of
     * "成功" or "失败" and a free-text reason.
     */
    private void trackResult(String result, String reason) {
        String splashOid = "M51C062C3_EE4A_4FCD_3377_1EC9FD94C114";
        AnalysisManager.recordEvent(splashOid, result, reason);
    }

    /**
     * 使用本地算法数据
     */
    private void useLocalAlgorithm() {
        BBAdSystemPao.handleLocalAlgorithmData();
    }

    /**
     * 处理算法服务器数据
     */
    private void handleAlgorithmData(List<AdDetailBean> adList) {
        BBAdSystemPao.onHandleAlgorithmData(adList);
    }
}
