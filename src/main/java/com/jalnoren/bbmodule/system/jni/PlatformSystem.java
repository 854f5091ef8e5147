package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bbmodule.system.route.handler.RouteParams;
import com.ralbetec.jalnoren.base.proxy.LogUtil;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 游戏、网页、推送调用 Java 的入口：openProtocol("jalnoren://module/action?{json}", 调用方)
 */
public class PlatformSystem {

    private static final String TAG = "PlatformSystem";

    /**
     * 模块 → 处理类（同一模块有多个时按顺序，直到有一个给出结果）。
     * 以类名登记：处理类所在的插件不在应用里时，这个模块就没有。
     */
    private static final Map<String, String[]> ROUTES = new HashMap<>();

    static {
        String pkg = "com.jalnoren.bbmodule.system.route.handler.";
        ROUTES.put("account", new String[]{pkg + "AccountRouteHandler"});
        ROUTES.put("admedia", new String[]{pkg + "AdMediaRouteHandler"});
        ROUTES.put("analytics", new String[]{pkg + "AnalyticsRouteHandler"});
        ROUTES.put("audiodevice", new String[]{pkg + "AudioDeviceRouteHandler"});
        ROUTES.put("download", new String[]{pkg + "DownloadRouteHandler"});
        ROUTES.put("file", new String[]{pkg + "FileRouteHandler"});
        ROUTES.put("music", new String[]{pkg + "MusicRouteHandler"});
        ROUTES.put("open", new String[]{pkg + "OpenRouteHandler"});
        ROUTES.put("push", new String[]{pkg + "OpenRouteHandler"});
        ROUTES.put("platform", new String[]{pkg + "PlatformRouteHandler"});
        ROUTES.put("purchase", new String[]{pkg + "PurchaseRouteHandler"});
        ROUTES.put("resttime", new String[]{pkg + "RestTimeRouteHandler"});
        ROUTES.put("route", new String[]{pkg + "RouteHandler"});
        ROUTES.put("soundevaluation", new String[]{pkg + "SoundEvaluationRouteHandler"});
        ROUTES.put("superapp", new String[]{pkg + "SuperAppRouteHandler"});
        ROUTES.put("system", new String[]{pkg + "SystemRouteHandler", pkg + "SystemRouteHandler2"});
        ROUTES.put("video", new String[]{pkg + "VideoRouteHandler"});
    }

    /**
     * 推送或外部链接打开的路由
     */
    public static String openProtocol(String url) {
        return openProtocol(url, "4");
    }

    /**
     * 处理一个路由
     *
     * @param url      scheme://module/action?{json}
     * @param platform 调用方：1 2D 游戏，2 3D 游戏，3 网页，4 推送或外部链接
     * @return 结果的 Json 文字（{@link BBRouteResponse}）
     */
    public static String openProtocol(String url, String platform) {
        RouteRequest request;
        try {
            request = RouteRequest.parse(url, platform);
        } catch (JSONException e) {
            LogUtil.e(TAG, "params of " + url + " are not json");
            return RouteResult.paramError().toString();
        }
        if (request == null) {
            return RouteResult.error().toString();
        }
        String[] handlers = ROUTES.get(request.module.toLowerCase(Locale.ENGLISH));
        if (handlers == null) {
            LogUtil.e(TAG, "no route module: " + url);
            return RouteResult.error().toString();
        }
        for (String handlerClass : handlers) {
            try {
                RouteParams handler = (RouteParams) Class.forName(handlerClass)
                        .getConstructor(String.class).newInstance(request.module);
                handler.dispatch(request);
            } catch (ReflectiveOperationException e) {
                LogUtil.e(TAG, handlerClass + " is not in the app: " + e);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, url + " failed: " + e);
                return RouteResult.error().toString();
            }
            if (request.response != null) {
                return request.response.toString();
            }
        }
        LogUtil.e(TAG, "no route action: " + url);
        return RouteResult.error().toString();
    }
}
