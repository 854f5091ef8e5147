/*
 * Factory methods for the standard responses, each a new BBRouteResponse with empty data, a fixed
 * code and a short message, so callers can change its public fields without affecting other
 * responses.
 */
package com.jalnoren.bbmodule.system.route;

/**
 * 路由的通用结果
 */
public class RouteResult {

    public static final int CODE_SUCCESS = 0;

    public static final int CODE_FAIL = 1;

    /**
     * The numbering skips 2.
     */
    public static final int CODE_PARAM_ERROR = 3;

    public static final int CODE_MISSING_PARAMS = 4;

    public static final int CODE_INVALID_PARAM = 5;

    /**
     * 没有这个路由（模块或方法），或处理时出错
     */
    public static final int CODE_ERROR = -1;

    public static BBRouteResponse success() {
        return new BBRouteResponse(CODE_SUCCESS, "", "success");
    }

    public static BBRouteResponse fail() {
        return new BBRouteResponse(CODE_FAIL, "", "fail");
    }

    /**
     * Uses the same code as fail and differs only in the message "failure".
     */
    public static BBRouteResponse failure() {
        return new BBRouteResponse(CODE_FAIL, "", "failure");
    }

    public static BBRouteResponse paramError() {
        return new BBRouteResponse(CODE_PARAM_ERROR, "", "param error");
    }

    public static BBRouteResponse missingParams() {
        return new BBRouteResponse(CODE_MISSING_PARAMS, "", "missing params");
    }

    public static BBRouteResponse invalidParam() {
        return new BBRouteResponse(CODE_INVALID_PARAM, "", "invalid param");
    }

    /**
     * CODE_ERROR is the only negative code defined here.
     */
    public static BBRouteResponse error() {
        return new BBRouteResponse(CODE_ERROR, "", "error");
    }
}
