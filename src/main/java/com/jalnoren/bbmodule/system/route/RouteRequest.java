package com.jalnoren.bbmodule.system.route;

import org.json.JSONObject;

/**
 * 一次路由调用：调用方（routeKey）、原始地址、要执行的方法与参数，以及处理后的返回数据
 */
public class RouteRequest {

    /**
     * 调用方平台：1 2D 游戏，2 3D 游戏，3 网页，4 推送与 scheme
     */
    public String routeKey;

    public String routeUrl;

    public String method;

    public JSONObject params;

    public BBRouteResponse response;

    public void setResponseData(String data) {
        response = new BBRouteResponse(data);
    }
}
