package com.jalnoren.bbmodule.system.route;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一次路由请求：scheme://module/action?{json}
 */
public class RouteRequest {

    /**
     * 调用方：1 2D 游戏，2 3D 游戏，3 网页，4 推送或外部链接
     */
    public String routeKey;

    /**
     * 路由参数：? 之后的 Json
     */
    public String routeUrl;

    public String module;

    /**
     * 方法名；各处理类分别按 action、method、functionName 分发，三者相同
     */
    public String action;

    public String method;

    public String functionName;

    public JSONObject params;

    public String channel;

    public String marketType;

    public BBRouteResponse response;

    /**
     * 解析路由；不是 scheme://module/action 形式时为 null
     *
     * @throws JSONException 参数不是 Json 对象
     */
    public static RouteRequest parse(String url, String routeKey) throws JSONException {
        if (TextUtils.isEmpty(url) || !url.contains("://")) {
            return null;
        }
        String rest = url.substring(url.indexOf("://") + 3);
        String query = "";
        int queryStart = rest.indexOf('?');
        if (queryStart >= 0) {
            query = rest.substring(queryStart + 1);
            rest = rest.substring(0, queryStart);
        }
        int slash = rest.indexOf('/');
        // Rejects a missing slash, an empty module (slash at index 0) and an empty action
        // (trailing slash); any later slashes stay in the action, so "a/b/c" gives module "a" and
        // action "b/c".
        if (slash <= 0 || slash == rest.length() - 1) {
            return null;
        }
        RouteRequest request = new RouteRequest();
        request.routeUrl = query;
        request.routeKey = routeKey;
        request.module = rest.substring(0, slash);
        request.action = rest.substring(slash + 1);
        request.method = request.action;
        request.functionName = request.action;
        // A query that is not a JSON object throws JSONException here, and it propagates out of
        // parse.
        request.params = TextUtils.isEmpty(query) ? new JSONObject() : new JSONObject(query);
        request.channel = request.params.optString("channel", null);
        request.marketType = request.params.optString("marketType", null);
        return request;
    }

    public void setResponseData(String data) {
        response = new BBRouteResponse(data);
    }
}
