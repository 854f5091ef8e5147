/*
 * Holds one route result as a code, a text data value and a message, and turns it into a JSON
 * object string through Gson; the one-argument constructor marks the result as a success with an
 * empty message.
 */
package com.jalnoren.bbmodule.system.route;

import com.google.gson.JsonObject;

/**
 * 路由的返回：code（0 为成功）、data（返回的数据，文字）、msg（说明）
 */
public class BBRouteResponse {

    /**
     * 0 means success; the other values in use are the RouteResult constants.
     */
    public int code;

    public String data;

    public String msg;

    public BBRouteResponse(int code, String data, String msg) {
        this.code = code;
        this.data = data;
        this.msg = msg;
    }

    /**
     * 成功，带返回数据
     */
    public BBRouteResponse(String data) {
        this(RouteResult.CODE_SUCCESS, data, "");
    }

    /**
     * 交给调用方（游戏、网页）的 Json 文字
     */
    @Override
    public String toString() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        json.addProperty("data", data);
        json.addProperty("msg", msg);
        return json.toString();
    }
}
