/*
 * Answers system-level route requests. setRouteData maps the request's method name to an action
 * number, then a second switch runs the matching private handler. Each handler reads its
 * parameters through the RouteParams getters, checks the required ones, calls into PlatformSystem,
 * ApkUtil, or the market and download helpers, and sets one response. A missing required parameter
 * yields RouteResult.paramError before any side effect. Handlers that need the full request parse
 * the route URL string as JSON into an OpenAppBean.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.analysis.BaseWebViewAnalysis;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.managers.DownloadAndInstallApkManager;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.downloadutils.SystemDownloadInfo;
import com.google.gson.Gson;

import java.util.List;

public class SystemRouteHandler extends RouteParams {
    /**
     * routeUrl is passed up to RouteParams. Handlers that build an OpenAppBean read it back
     * through getRouteUrl and parse it as JSON.
     */
    public SystemRouteHandler(String routeUrl) {
        super(routeUrl);
    }

    @Override
    public void setRouteData(RouteRequest routeRequest) {
        // Runs before dispatch, so anything the superclass stores from this request is in place
        // when a handler reads parameters or routeData.
        super.setRouteData(routeRequest);
        // -1 matches no case in the second switch, so an unlisted method string sets no response
        // here. routeRequest.method must not be null, because a switch on a null String throws
        // NullPointerException.
        int action = -1;
        switch (routeRequest.method) {
            case "isAppInstalled":
                action = 0;
                break;
            case "existsApk":
                action = 1;
                break;
            case "isWXInstalled":
                action = 2;
                break;
            case "isQQInstalled":
                action = 3;
                break;
            case "checkSamsungMarket":
                action = 4;
                break;
            case "checkXiaoMiMarket":
                action = 5;
                break;
            case "checkDownloadMarket":
                action = 6;
                break;

            case "getApkVersionCode":
                action = 7;
                break;
            case "openOtherMarket":
                action = 8;
                break;
            case "openLink":
                action = 9;
                break;
            case "openMarketOrTip":
                action = 10;
                break;
            case "downloadApk":
                action = 11;
                break;
            case "downloadFromServer":
                action = 12;
                break;
            case "getApkDlProgress":
                action = 13;
                break;
            case "installApkWithInfo":
                action = 14;
                break;
            case "install":
                action = 15;
                break;
            case "installApk":
                action = 16;
                break;
            case "launchApp":
                action = 17;
                break;
            case "uninstallApp":
                action = 18;
                break;
            case "openApp":
                action = 19;
                break;
            case "joinQQGroup":
                action = 20;
                break;
        }
        // Action numbers are only an intermediate key, so adding a method needs a case in both
        // switches with the same number. For example, "openLink" gives 9, which runs
        // openRecommendApp.
        switch (action) {
            case 0:
                checkAppsInstalled();
                break;
            case 1:
                checkAppsDownloaded();
                break;
            case 2:
                checkWxInstalled();
                break;
            case 3:
                checkQqInstalled();
                break;
            case 4:
                checkSamsungMarket();
                break;
            case 5:
                checkXiaomiMarket();
                break;
            case 6:
                checkDownloadMarket();
                break;
            case 7:
                queryApkVersionCode();
                break;
            case 8:
                openOtherMarket();
                break;
            case 9:
                openRecommendApp();
                break;
            case 10:
                openMarketOrTip();
                break;
            case 11:
                downloadApkWithInfo();
                break;
            case 12:
                downloadFileFromServer();
                break;
            case 13:
                queryApkDownloadProgress();
                break;
            case 14:
                installPublicApk();
                break;
            case 15:
                installPackage();
                break;
            case 16:
                installApkFile();
                break;
            case 17:
                launchAppByKey();
                break;
            case 18:
                uninstallAppByKey();
                break;
            case 19:
                openAppFromMarket();
                break;
            case 20:
                joinQqGroup();
                break;
            default:
                break;

        }
    }

    /**
     * An absent or empty appKeys array is a parameter error; otherwise the map returned by
     * ApkUtil.isInstalleds becomes the response as it is.
     */
    private void checkAppsInstalled() {
        List<String> list = getJsonArrayList("appKeys");
        if (list == null || list.size() == 0) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        setResponseMap(ApkUtil.isInstalleds(list));
    }

    /**
     * Same validation as checkAppsInstalled, but the response map comes from
     * ApkUtil.isDownloadeds.
     */
    private void checkAppsDownloaded() {
        List<String> list = getJsonArrayList("appKeys");
        if (list == null || list.size() == 0) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        setResponseMap(ApkUtil.isDownloadeds(list));
    }

    /**
     * This check and the three after it take no parameters and cannot fail validation; each
     * returns the PlatformSystem boolean directly.
     */
    private void checkWxInstalled() {
        setResponseBoolean(PlatformSystem.isWXInstalled());
    }

    private void checkQqInstalled() {
        setResponseBoolean(PlatformSystem.isQQInstalled());
    }

    private void checkSamsungMarket() {
        setResponseBoolean(PlatformSystem.checkSamsungMarket());
    }

    private void checkXiaomiMarket() {
        setResponseBoolean(PlatformSystem.checkXiaoMiMarket());
    }

    private void checkDownloadMarket() {
        // For marketType "3" the answer is true when either check passes, so no download market
        // but traffic in use still answers true. Any other, empty or null marketType uses the
        // market check alone, since TextUtils.equals accepts null.
        if (TextUtils.equals("3", routeData.marketType)) {
            //此渠道需要检测流量
            setResponseBoolean(PlatformSystem.checkDownloadMarket() || NetUtil.isUseTraffic());
        } else {
            setResponseBoolean(PlatformSystem.checkDownloadMarket());
        }

    }

    private void queryApkVersionCode() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The value from PlatformSystem is passed through as an integer with no range check here.
        setResponseInteger(PlatformSystem.getApkVersionCode(appKey));
    }

    /**
     * 打开其它渠道
     */
    private void openOtherMarket() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Success is set as soon as the call returns; nothing from openOtherMarket is inspected.
        PlatformSystem.openOtherMarket(appKey);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开推荐应用
     */
    private void openRecommendApp() {
        // appKey is only checked to be non-empty; the fields of the parsed bean are not validated
        // here.
        String json = this.getRouteUrl();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Gson throws JsonSyntaxException when the string is not valid JSON for OpenAppBean, and
        // this method does not catch it.
        OpenAppBean openAppBean = new Gson().fromJson(json, OpenAppBean.class);
        if (TextUtils.equals("33", openAppBean.type)) {//type 为 33 时附加 GameBus 统计
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        MarketUtil.openRecommendApp(openAppBean);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开市场或者提示
     */
    private void openMarketOrTip() {
        String json = this.getRouteUrl();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Unlike openRecommendApp, no GameBus analysis list is attached before the bean is handed
        // to BusinessMarketUtil.
        OpenAppBean openAppBean = new Gson().fromJson(json, OpenAppBean.class);
        BusinessMarketUtil.openMarketOrTip(openAppBean);
        setResponseObject(RouteResult.success());
    }

    private void downloadApkWithInfo() {
        String appKey = getString("appKey");
        String url = getString("url");
        String shortName = getString("shortName");
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url) || TextUtils.isEmpty(shortName)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        if (!TextUtils.isEmpty(routeData.marketType)) {
            switch (routeData.marketType) {
                case "1":
                case "2":
                case "3":
                default:
                    break;
            }
        }
        // The three required parameters build a SystemDownloadInfo, and its OpenAppBean drives the
        // download. Null is passed as the second argument, and success is set without waiting for
        // the download.
        SystemDownloadInfo systemDownloadInfo = new SystemDownloadInfo(url, appKey, shortName);

        OpenAppBean openAppBean = systemDownloadInfo.getOpenAppBean();
        BaseDownloadManagerPao.downloadApkForSystem(openAppBean, null);
        setResponseObject(RouteResult.success());
    }

    private void downloadFileFromServer() {
        String savePath = getString("savePath");
        String url = getString("url");
        String suffixName = getString("suffixName");

        // savePath, url and suffixName are all required. The download is handed off with a null
        // fourth argument, and success is reported right away.
        if (TextUtils.isEmpty(suffixName) || TextUtils.isEmpty(url) || TextUtils.isEmpty(savePath)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
        setResponseObject(RouteResult.success());
    }

    private void queryApkDownloadProgress() {
        String appKey = getString("appKey");
        String url = getString("url");
        String dirPath = getString("dirPath");
        // Only appKey and url are required; dirPath is passed on even when empty or null. The
        // result of getApkDlProgress is set as a JSON response.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        setResponseAsJson(PlatformSystem.getApkDlProgress(url, appKey, dirPath));
    }

    private void installApkFile() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Installs by appKey alone, unlike installPackage, which also needs a file path.
        PlatformSystem.installApk(appKey);
        setResponseObject(RouteResult.success());
    }

    private void installPublicApk() {
        String json = this.getRouteUrl();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(json, OpenAppBean.class);
        // Parsing and analysis mirror openRecommendApp, but the bean then goes to
        // DownloadAndInstallApkManager.get() for installation instead of to the market helper.
        if (TextUtils.equals("33", openAppBean.type)) {//type 为 33 时附加 GameBus 统计
            openAppBean.analysisBeanList = GameBusAnalysis.getGameBusAnalysisList(openAppBean);
        }
        DownloadAndInstallApkManager.get().installPublicApk(openAppBean);
        setResponseObject(RouteResult.success());
    }

    private void installPackage() {
        String filePath = getString("filePath");
        String appKey = getString("appKey");
        // type is optional and is passed to PlatformSystem.install even when empty or null.
        String type = getString("type");
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        PlatformSystem.install(filePath, appKey, type);
        setResponseObject(RouteResult.success());
    }

    private void launchAppByKey() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The isCleanup flag read through getBoolean2 is passed as launchApp's second argument.
        PlatformSystem.launchApp(appKey, getBoolean2("isCleanup"));
        setResponseObject(RouteResult.success());
    }

    private void uninstallAppByKey() {
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        PlatformSystem.uninstallApp(appKey);
        setResponseObject(RouteResult.success());
    }

    private void openAppFromMarket() {
        String json = this.getRouteUrl();
        String appKey = getString("appKey");
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        OpenAppBean openAppBean = new Gson().fromJson(json, OpenAppBean.class);
        // Two appKey checks apply: the route's appKey parameter and the appKey field inside the
        // parsed bean. If either is empty, the result is a parameter error before anything is
        // opened.
        if (TextUtils.isEmpty(openAppBean.appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Sets the traffic flag to true and replaces any parsed analysis list with the
        // BaseWebViewAnalysis one before opening.
        openAppBean.isNetUseTrafficToOpenMarket = true;
        openAppBean.analysisBeanList = BaseWebViewAnalysis.getBaseWebViewAnalysisList(openAppBean);
        BusinessMarketUtil.openApp(openAppBean);
        setResponseObject(RouteResult.success());
    }

    private void joinQqGroup() {
        String groupKey = getString("groupKey");
        if (TextUtils.isEmpty(groupKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The boolean from UserUtil.joinQQGroup chooses between success and failure, so unlike
        // most handlers this one can report failure after valid input.
        if (UserUtil.joinQQGroup(groupKey)) {
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.failure());
        }
    }
}
