/*
 * Converts between flat Maps and JSON text with org.json, one level deep. toJsonString puts each
 * entry into a JSONObject, and parseJsonToMap copies each top-level key of a parsed object into a
 * HashMap. Both return null for empty input, or when org.json throws after the error is logged
 * through LogUtil2.
 */
package com.ralbetec.jalnoren.bbnetwork.util;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * json 转换
     *
     * @param json json
     * @return value
     */
    public static String toJsonString(Map<String, Object> json) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{json}, null, changeQuickRedirect, true, "do(Map)", new Class[]{Map.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // A null or empty map yields null, not "{}".
        if (json != null && !json.isEmpty()) {
            JSONObject jsonObject = new JSONObject();
            try {
                for (String key : json.keySet()) {
                    // A JSONException from any single put, such as for a NaN Double, abandons the
                    // whole object, and null is returned.
                    jsonObject.put(key, json.get(key));
                }
                return jsonObject.toString();
            } catch (JSONException e) {
                LogUtil2.logException(e);
            }
        }
        return null;
    }

    public static Map<String, Object> parseJsonToMap(String extParams) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{extParams}, null, changeQuickRedirect, true, "do(String)", new Class[]{String.class}, Map.class);
        if (patchProxyResult.isSupported) {
            return (Map<String, Object>) patchProxyResult.result;
        }
        if (TextUtils.isEmpty(extParams)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(extParams);
            Map<String, Object> map = new HashMap<>();
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                // Values keep their org.json types: nested objects and arrays stay JSONObject and
                // JSONArray, and a JSON null becomes JSONObject.NULL rather than Java null.
                map.put(next, json.get(next));
            }
            return map;
        } catch (JSONException e) {
            LogUtil2.logException(e);
        }
        return null;
    }

}
