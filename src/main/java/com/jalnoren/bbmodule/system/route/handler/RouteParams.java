/*
 * Wraps one route request so a handler can read its JSON parameters with typed defaults and write
 * back a response. A request is stored by dispatch or setRouteData. Every getter then reads
 * routeData.params, and most response setters replace routeData.response, usually after
 * serializing the value with Gson. The request field is used without a null check, so a request
 * must be stored before any getter or setter runs.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RouteParams {
    /**
     * Set at construction and kept apart from the request; getRouteKey reads the key carried by
     * the stored request, not this field.
     */
    public String routeKey;
    /**
     * Shared by every accessor and replaced on each dispatch, so the object reflects only the
     * latest request.
     */
    protected RouteRequest routeData;

    public RouteParams(String routeKey) {
        this.routeKey = routeKey;
    }

    /**
     * 获取用户传入的Json 对象
     */
    public JSONObject getJsonObject(String paramsName) {
        // An empty name or a request without params yields null instead of throwing.
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return null;
        }
        return routeData.params.optJSONObject(paramsName);
    }


    /**
     * 按参数的 key 获取 Long 值，取不到或转换 Long 失败时返回 0
     */
    public Long getLong(String paramsName) {
        return getLongOrDefault(paramsName, 0L);
    }

    /**
     * 按参数的 key 获取 Boolean 值，取不到或转换 Boolean 失败时返回 false
     */
    public Boolean getBoolean2(String paramsName) {
        return getBooleanOrDefault(paramsName, false);
    }

    /**
     * 按参数的 key 获取 String 值，取不到时返回空字符串
     */
    public String getString(String paramsName) {
        return getStringOrDefault(paramsName, "");
    }


    /**
     * 按参数的 key 获取 Double 值，取不到或转换 Double 失败时返回 0
     */
    public Double getDouble(String paramsName) {
        return getDoubleOrDefault(paramsName, 0d);
    }


    /**
     * 按参数的 key 获取 List 值，元素需要自己转换
     */
    public List getJsonArrayList(String paramsName) {
        List list = new LinkedList();
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return list;
        }
        try {
            // getJSONArray throws when the key is missing or its value is not an array, and the
            // catch then returns the still-empty list, so callers get either every element or
            // none. Elements keep their JSON types, such as JSONObject, String or a boxed number.
            JSONArray jsonArray = routeData.params.getJSONArray(paramsName);
            for (int i = 0, size = jsonArray.length(); i < size; i++) {
                list.add(jsonArray.get(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按参数的 key 获取 Int 值，取不到或转换 Int 失败时返回 0
     */
    public Integer getInt(String paramsName) {
        return getIntOrDefault(paramsName, 0);
    }


    public Integer getIntOrDefault(String paramsName, int defaultValue) {
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return defaultValue;
        }
        // optInt coerces numeric strings and truncates fractions, so "12" gives 12 and 3.9 gives
        // 3, while "abc" or a missing key gives defaultValue.
        return routeData.params.optInt(paramsName, defaultValue);
    }

    public Boolean getBooleanOrDefault(String paramsName, boolean defaultValue) {
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return defaultValue;
        }

        // Besides real booleans, optBoolean accepts the strings "true" and "false" in any case;
        // anything else gives defaultValue.
        return routeData.params.optBoolean(paramsName, defaultValue);
    }


    public Double getDoubleOrDefault(String paramsName, double defaultValue) {
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return defaultValue;
        }

        return routeData.params.optDouble(paramsName, defaultValue);
    }

    public Long getLongOrDefault(String paramsName, long defaultValue) {
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return defaultValue;
        }
        // Uses the same coercion as optInt, but to long.
        return routeData.params.optLong(paramsName, defaultValue);
    }


    public String getStringOrDefault(String paramsName, String defaultValue) {
        if (TextUtils.isEmpty(paramsName) || routeData.params == null) {
            return defaultValue;
        }
        // A non-string value such as a number comes back as its text form; only an absent key
        // gives defaultValue.
        return routeData.params.optString(paramsName, defaultValue);
    }

    public String getRouteKey() {
        return routeData.routeKey;
    }

    public String getRouteUrl() {
        return routeData.routeUrl;
    }

    /**
     * 用字符串内容设置返回数据
     */
    public void setResponseRaw(String content) {
        // Each response setter replaces any earlier response, so only the last call's value
        // remains.
        routeData.response = new BBRouteResponse(content);
    }

    /**
     * 直接设置返回数据
     */
    public void setResponseObject(BBRouteResponse responseBean) {
        routeData.response = responseBean;
    }

    /**
     * 如果 maybeJson 为 true，则转换成 Json 后设置，否则直接设置
     */
    public void putResponseMaybeJson(String key, boolean maybeJson) {
        if (maybeJson) {
            // When true, the text is encoded as a JSON string, so abc becomes "abc" with quotes
            // and any inner quotes escaped; when false, it is stored as is.
            setResponseRaw(new Gson().toJson(key));
        } else {
            setResponseRaw(key);
        }
    }


    /**
     * 设置路由返回数据
     */
    public void setResponseMap(Map map) {
        setResponseRaw(new Gson().toJson(map));
    }


    /**
     * 设置路由返回数据
     */
    public void setResponseCollection(Collection collection) {
        setResponseRaw(new Gson().toJson(collection));
    }

    /**
     * 设置路由返回数据,这里会把数据转换成 Json
     */
    public void setResponseAsJson(String value) {
        setResponseRaw(new Gson().toJson(value));
    }

    /**
     * 设置路由返回数据
     */
    public void setRawResponse(String value) {
        // Unlike the other setters, this one passes the value to the request's own setResponseData
        // instead of building a BBRouteResponse here.
        routeData.setResponseData(value);
    }

    /**
     * 设置路由返回布尔值数据
     */
    public void setResponseBoolean(Boolean booleanValue) {
        setResponseRaw(new Gson().toJson(booleanValue));
    }

    /**
     * 设置路由返回 Int 数据
     */
    public void setResponseInteger(Integer data) {
        setResponseRaw(new Gson().toJson(data));
    }

    /**
     * 设置路由返回 Double 数据
     */
    public void setResponseDouble(double data) {
        // Takes a primitive, so it cannot carry null, whereas the boxed setters pass null to Gson,
        // which writes the text null.
        setResponseRaw(new Gson().toJson(data));
    }

    /**
     * 设置路由返回 Long 数据
     */
    public void setResponseLong(Long data) {
        setResponseRaw(new Gson().toJson(data));
    }


    /**
     * 路由分发的入口：保存请求
     */
    public void dispatch(RouteRequest routeRequest) {
        // Only stores the request; the handler sets the response through the setters above.
        setRouteData(routeRequest);
    }

    /**
     * 设置路由数据
     */
    public void setRouteData(RouteRequest routeData) {
        this.routeData = routeData;
    }

    /**
     * 安全设置 RouteData
     */
    public void setRouteDataSafe(RouteRequest data) {
        // A null request is ignored and the request stored earlier stays in place.
        if (data == null) return;
        setRouteData(data);
    }
}
