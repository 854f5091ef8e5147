package com.jalnoren.bbmodule.system.route;

/**
 * 路由返回给调用方的数据：结果码、数据与说明
 */
public class BBRouteResponse {

    public int code;

    public String data;

    public String msg;

    /**
     * 成功并返回数据
     */
    public BBRouteResponse(String data) {
        this(RouteResult.CODE_SUCCESS, data, "");
    }

    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }
}
