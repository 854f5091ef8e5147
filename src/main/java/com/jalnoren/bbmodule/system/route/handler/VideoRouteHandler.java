/*
 * Routes the two video actions to VideoOlPao, opening either the general video page or one chosen
 * by app key, category and cycle flag, and reports success or paramError through the inherited
 * response setters.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.VideoOlPao;

public class VideoRouteHandler extends RouteParams {

    public VideoRouteHandler(String key) {
        super(key);
    }

    @Override
    public void setRouteData(RouteRequest request) {
        super.setRouteData(request);
        switch (request.action) {
            // 跳转到视频界面
            case "playMv":
                openVideoPage();
                break;
            // 跳转到指定视频界面
            case "playSpecifiedMv":
                openSpecifiedVideoPage();
                break;
            default:
                break;
        }
    }

    /**
     * 打开视频页
     */
    private void openVideoPage() {
        VideoOlPao.toVideoPage();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开指定视频界面
     */
    private void openSpecifiedVideoPage() {
        String appKey = getString("appKey");
        String category = getString("category");
        // The cycle flag defaults to true; category is optional while an empty appKey is rejected.
        boolean isCycle = getBooleanOrDefault("isCycle",true);
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        VideoOlPao.toVideoPage(appKey, category, isCycle);
        setResponseObject(RouteResult.success());
    }
}
