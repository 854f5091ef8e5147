/*
 * Routes "open" actions from a RouteRequest to the matching push handling, web page, browser,
 * recommended app or stored value. setRouteData first passes the request to the base class, then
 * maps the action string to an index and the index to one private handler. Each handler reads its
 * parameters with the inherited getters and sets the response; the url-driven paths reply with a
 * failure result when their url is empty. No state is kept between requests apart from the scheme
 * url that the openGame path writes to SpUtil.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.webview.PushWebViewActivity;
import com.jalnoren.bbmodule.system.analysis.GameBusAnalysis;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bean.CampaignBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.WebViewPao;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessAdUtil;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开方式
 */
public class OpenRouteHandler extends RouteParams {

    public OpenRouteHandler(String route) {
        super(route);
    }

    @Override
    public void setRouteData(RouteRequest routeData) {
        // The base call runs before dispatch, so every handler below runs only after the base
        // class has been given this request.
        super.setRouteData(routeData);
        int i;
        // Switching on a String throws NullPointerException if action is null; an unknown action
        // becomes -1, which matches no case in the second switch, so no handler runs and no
        // response is set.
        switch (routeData.action) {
            case "openPush":
                i = 0;
                break;
            case "openActivity":
                i = 1;
                break;
            case "openBrowser":
                i = 2;
                break;
            case "openApp":
                i = 3;
                break;
            case "openWebView":
                i = 4;
                break;
            case "openGame":
                i = 5;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                handlePushMessage();
                break;
            case 1:
                openCampaignWebView();
                break;
            case 2:
                openBrowserUrl();
                break;
            case 3:
                openRecommendApp();
                break;
            case 4:
                openPushWebView();
                break;
            case 5:
                saveSchemeUrl();
                break;
        }
    }

    /**
     * 重新启动应用（当前未被路由调用）
     */
    private void relaunchApp() {
        Intent launchIntent = App.get().getBaseContext().getPackageManager()
                .getLaunchIntentForPackage(App.get().getPackageName());
        // CLEAR_TOP brings an already running launch activity forward and finishes the activities
        // above it in the task instead of stacking a new copy.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        App.get().startActivity(launchIntent);
        setResponseObject(RouteResult.success());
    }

    /**
     * 处理消息
     */
    private void handlePushMessage() {
        String pushId = getString("id");
        String type = getString("type");
        String uri = getString("uri");
        // The event is recorded for every push before the type is examined, with type and id as
        // its values.
        AiolosAnalytics.get().recordEvent("b99f7371-8ffd-4908-b30c-1cdab041e40c", type, pushId);
        // Success is set before the type checks, so the reply is success whatever type or uri
        // arrive; type must not be null, because the switch below would throw
        // NullPointerException.
        setResponseObject(RouteResult.success());
        // Only the getui type acts; any other type ends here with nothing opened.
        switch (type) {
            case "getui":
                BBLogUtil.d("getui: " + uri);
                if (TextUtils.isEmpty(uri)) {
                    return;
                }
                BBLogUtil.d("uri：" + uri);
                // A uri containing the open-home protocol is dropped without opening anything;
                // every other non-empty uri is handed to PlatformSystem.openProtocol.
                if (uri.contains("jalnoren://push/openHome")) {
                    return;
                }
                PlatformSystem.openProtocol(uri);
                break;
        }
    }

    /**
     * 打开营销活动页面
     */
    private void openCampaignWebView() {
        String campaignId = getString("id");
        String campaignUrl = getString("url");
        String campaignCode = getString("code");
        String campaignImg = getString("img");
        String type = getString("type");
        // Only url is required; id, code, img and type are copied into the bean even when empty.
        if (TextUtils.isEmpty(campaignUrl)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        CampaignBean campaignBean = new CampaignBean();
        campaignBean.setId(campaignId);
        campaignBean.setUrl(campaignUrl);
        campaignBean.setCode(campaignCode);
        campaignBean.setImg(campaignImg);
        campaignBean.setType(type);
        WebViewPao.showCampaignWebviewActivity(campaignBean);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开推荐的应用
     */
    private void openRecommendApp() {
        String appKey = getString("key");
        String appName = getString("name");
        String url = getString("url");

        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        OpenAppBean openAppBean = new OpenAppBean();
        openAppBean.appKey = appKey;
        openAppBean.appName = appName;
        openAppBean.url = url;
        // type and adType are fixed values, the same for every app opened through this route.
        openAppBean.type = "6";
        openAppBean.adType = "selfad";
        // The analysis list is built from the bean itself, so it must come after the fields above
        // are filled.
        openAppBean.analysisBeanList = GameBusAnalysis.getPushAnalysisList(openAppBean);
        String clickOperation = BusinessAdUtil.getClickOperation(openAppBean.appKey);
        Map<String, String> map = new HashMap<>();
        // The click operation is tracked keyed by appKey; for example appKey "x" gives the
        // one-entry map {x=operation}.
        map.put(openAppBean.appKey, clickOperation);
        AiolosAnalytics.get().startTrack("ZMT010", map);
        MarketUtil.openRecommendApp(openAppBean);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开网页
     */
    private void openPushWebView() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        PushWebViewActivity.toActivity(url, getBoolean2("landscape"), getBoolean2("addHeader"));
        setResponseObject(RouteResult.success());
    }

    /**
     * 记录打开游戏的scheme地址
     */
    private void saveSchemeUrl() {
        // There is no empty check: a missing or empty url still overwrites the stored
        // SCHEME_URL_PARAMS value, and the reply is success.
        String url = getString("url");
        BBLogUtil.d("url：" + url);
        SpUtil.putString("SCHEME_URL_PARAMS", url);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开浏览器
     */
    private void openBrowserUrl() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        // NEW_TASK is required because the Intent is started from the application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        // If no installed app can handle the parsed url, startActivity throws
        // ActivityNotFoundException before success is set.
        App.get().startActivity(intent);
        setResponseObject(RouteResult.success());
    }

}
