package com.jalnoren.bbmodule.system.route;

/**
 * 路由的通用结果
 */
public class RouteResult {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_FAIL = 1;

    public static BBRouteResponse success() {
        return new BBRouteResponse(CODE_SUCCESS, "", "");
    }

    public static BBRouteResponse fail() {
        return new BBRouteResponse(CODE_FAIL, "", "");
    }
}
