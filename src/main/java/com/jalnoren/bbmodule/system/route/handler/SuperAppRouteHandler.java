/*
 * Handles super-app actions: reading launch parameters, saving child-package jump data, reading
 * and writing super-app and group data, downloading or launching a super-app by appKey, and
 * reading stored push-switch data. setRouteData passes the request to the base class, maps the
 * action to an index, then calls one method. Reads come from SpUtil or SuperAppPao and are replied
 * with setResponseAsJson; writes and launches check their required keys and reply with a
 * RouteResult. The LAUNCH_APP_PARAMS key is shared state that this handler consumes, clearing it
 * on each read.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.plugins.pao.SuperAppPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.SpUtil;

/**
 * 超应用
 */
public class SuperAppRouteHandler extends RouteParams {

    public SuperAppRouteHandler(String route) {
        super(route);
    }

    @Override
    public void setRouteData(RouteRequest routeData) {
        super.setRouteData(routeData);
        int i;
        // A null action throws NullPointerException here; unknown actions map to -1 and set no
        // response.
        switch (routeData.action) {
            case "getLaunchAppParams":
                i = 0;
                break;
            case "saveChildPackageData":
                i = 1;
                break;
            case "getSuperAppDatas":
                i = 2;
                break;
            case "getSuperAppGroupData":
                i = 3;
                break;
            case "setSuperAppGroupData":
                i = 4;
                break;
            case "getDefaultSuperAppData":
                i = 5;
                break;
            case "downloadSuperApp":
                i = 6;
                break;
            case "getSelfPushSwitchData":
                i = 7;
                break;
            case "launchAppWithParams":
                i = 8;
                break;
            default:
                i = -1;
                break;
        }
        switch (i) {
            case 0:
                replyLaunchAppParams();
                break;
            case 1:
                saveChildPackageData();
                break;
            case 2:
                replySuperAppDatas();
                break;
            case 3:
                replySuperAppGroupData();
                break;
            case 4:
                setSuperAppGroupData();
                break;
            case 5:
                replyDefaultSuperAppData();
                break;
            case 6:
                downloadSuperApp();
                break;
            case 7:
                replySelfPushSwitchData();
                break;
            case 8:
                launchSuperAppWithParams();
                break;
        }

    }

    /**
     * 返回app启动参数，读取后清空
     */
    private void replyLaunchAppParams() {
        // Read-then-clear: the first call returns the stored params and empties the key, so a
        // second call returns "" until something stores new params.
        String param = SpUtil.getString("LAUNCH_APP_PARAMS", "");
        SpUtil.putString("LAUNCH_APP_PARAMS", "");
        setResponseAsJson(param);
    }

    /**
     * 保存亲子包数据
     */
    private void saveChildPackageData() {
        String packageName = getString("appKey");
        String jumpParams = getString("params");
        // Both appKey and params are required; for example appKey "a" with empty params fails and
        // nothing is saved.
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(jumpParams)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        SuperAppPao.saveChildPackageData(packageName, jumpParams);

        setResponseObject(RouteResult.success());
    }

    /**
     * 返回超应用数据
     */
    public void replySuperAppDatas() {
        setResponseAsJson(SuperAppPao.getSuperAppDatas());
    }

    /**
     * 返回超应用分组数据
     */
    public void replySuperAppGroupData() {
        setResponseAsJson(SuperAppPao.getSuperAppGroupData());
    }

    /**
     * 保存超应用分组数据
     */
    public void setSuperAppGroupData() {
        String data = getString("data");
        // data is not checked; null or empty is passed to SuperAppPao as is, and success is still
        // returned.
        SuperAppPao.setSuperAppGroupData(data);
        setResponseObject(RouteResult.success());
    }

    /**
     * 返回默认超应用数据
     */
    public void replyDefaultSuperAppData() {
        setResponseAsJson(SuperAppPao.getDefaultSuperAppData());
    }

    /**
     * 下载超应用
     */
    private void downloadSuperApp() {
        String appKey = getString("appKey");
        String superAppBtnClickParam = getString("params");
        // The position parameter is stored as the bean's type; only appKey is required, so params
        // and position may be empty.
        String type = getString("position");
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        OpenAppBean bean = new OpenAppBean();
        bean.appKey = appKey;
        bean.superAppJumpParams = superAppBtnClickParam;
        bean.type = type;
        SuperAppPao.downloadSuperApp(bean);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取已保存的推送开关数据
     */
    private void replySelfPushSwitchData() {
        // A missing key replies with an empty string rather than null.
        setResponseAsJson(SpUtil.getString("selfPushSwitchData", ""));
    }

    /**
     * 使用参数启动超应用
     */
    private void launchSuperAppWithParams() {
        String appKey = getString("appKey");
        String params = getString("params");
        // Only appKey is checked; params may be empty and is passed to ApkUtil unchanged.
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        ApkUtil.launchSuperAppWithParams(appKey, params);
        // Success is set once the call returns; no result from ApkUtil is checked.
        setResponseObject(RouteResult.success());
    }

}
