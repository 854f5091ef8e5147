/*
 * Dispatches route requests for ad, rest-screen and tracking actions to plugin classes and records
 * a reply for each. setRouteData hands the request to the RouteParams base, then switches on its
 * action and calls one handler. Each handler reads its named parameters through the inherited
 * getters, calls a static or INSTANCE method on a Pao class, and stores either a RouteResult or a
 * bare boolean as the response. An action string that matches no case leaves the response
 * untouched by this class.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.plugins.pao.CharacterRestPao;
import com.jalnoren.plugins.pao.MathCustomPao;
import com.jalnoren.plugins.pao.MusicBoxCustomPao;
import com.jalnoren.utils.ApkUtil;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.HashMap;
import java.util.Map;

public class AdMediaRouteHandler extends RouteParams {


    public AdMediaRouteHandler(String routeData) {
        super(routeData);
    }

    @Override
    public void setRouteData(RouteRequest routeRequest) {
        // The base call runs first so the request is in place before any handler below reads
        // parameters through the inherited getters.
        super.setRouteData(routeRequest);
        switch (routeRequest.action) {
            case "showCharactersRest"://开启休息画面
                showRest();
                break;
            case "requestConfigImage"://主动请求配图
                requestConfigImage();
                break;
            case "startTrackWith3DLittleGame"://启动埋点
                startTalkTrack();
                break;
            case "playMusicBoxVideo"://音乐盒广告播放
                playMusicBoxVideo();
                break;
            case "playMathVideo"://Math广告播放
                playMathVideo();
                break;
            case "isGameNativeAdLoad"://是否可以播放原生广告
                isGameNativeAdLoad();
                break;
            case "showGameNativeAd"://播放原生广告
                showGameNativeAd();
                break;
            case "removeGameNativeAd"://移除原生广告
                removeGameNativeAd();
                break;
            case "checkBanner"://判断是否是可播放banner
                checkBanner();
                break;
        }
    }


    /**
     * 接口描述：休息画面
     */
    public void showRest() {
        // A missing time falls back to -1 and a missing forceRest to false, while the three
        // strings are passed on exactly as getString returns them. Success is set after the call
        // returns, without checking any outcome from CharacterRestPao.
        int time = getIntOrDefault("time", -1);
        boolean forceRest = getBooleanOrDefault("forceRest", false);
        String clientInfo = getString("clientInfo");
        String accessToken = getString("accessToken");
        String appId = getString("appId");
        CharacterRestPao.showRest(time, forceRest, clientInfo, accessToken, appId);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：请求配图
     */
    private void requestConfigImage() {
        String appId = getString("appId");
        String clientInfo = getString("clientInfo");
        CharacterRestPao.requestConfigImage(appId, clientInfo);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：根据com.ralbetec.jalnoren.talk2kiki是否已安装上报埋点
     */
    private void startTalkTrack() {
        String sourceId;
        // The install check picks the tracked value: "打开" when the package is installed, otherwise
        // "跳转渠道". That value is sent under the package name as the only key of the event.
        if (ApkUtil.isInstalled("com.ralbetec.jalnoren.talk2kiki")) {
            sourceId = "打开";
        } else {
            sourceId = "跳转渠道";
        }
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("com.ralbetec.jalnoren.talk2kiki", sourceId);
        AiolosAnalytics.get().startTrack("ZMT017", paramsMap);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：音乐盒广告
     */
    private void playMusicBoxVideo() {
        String path = getString("path");
        // A null or empty path is answered with invalidParam, and the player is never called.
        if (TextUtils.isEmpty(path)) {
            setResponseObject(RouteResult.invalidParam());
            return;
        }
        MusicBoxCustomPao.INSTANCE.playVideo(path);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：播放Math
     */
    private void playMathVideo() {
        // Unlike the other handlers, this reads the route URL itself rather than a named
        // parameter. An empty one gets invalidParam.
        String actionUrl = getRouteUrl();
        if (TextUtils.isEmpty(actionUrl)) {
            setResponseObject(RouteResult.invalidParam());
            return;
        }
        MathCustomPao.INSTANCE.playVideo(actionUrl);
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：游戏原生广告是否可以播放
     */
    private void isGameNativeAdLoad() {
        // The reply is the plugin's boolean itself, not a RouteResult.
        setResponseBoolean(AdManagerPao.isGameNativeAdLoad());
    }


    /**
     * 接口描述：播放游戏原生广告
     */
    private void showGameNativeAd() {
        try {
            // x, y, width and height arrive as fractions of the screen, and width and height
            // default to 0.55. Text that does not parse as a float is caught below and answered
            // with error().
            float dx = Float.parseFloat(getString("x"));
            float dy = Float.parseFloat(getString("y"));
            float dwidth = Float.parseFloat(getStringOrDefault("width", "0.55"));
            float dheight = Float.parseFloat(getStringOrDefault("height", "0.55"));
            int screenWidthPixels;
            int screenHeightPixels;
            // In landscape, getPhoneConf width and height are swapped so that screenWidthPixels
            // follows the current orientation. Example: with a conf of 1080 by 1920 in portrait, x
            // 0.5 gives 540 and the default size gives about 594 by 1056. In landscape the same
            // conf becomes a 1920 by 1080 screen.
            if (App.get().isScreenVertical) {
                screenWidthPixels = App.getPhoneConf().getWidth();
                screenHeightPixels = App.getPhoneConf().getHeight();
            } else {
                screenWidthPixels = App.getPhoneConf().getHeight();
                screenHeightPixels = App.getPhoneConf().getWidth();
            }
            int x = LayoutUtil.float2Int(dx * screenWidthPixels);
            int y = LayoutUtil.float2Int(dy * screenHeightPixels);

            int width = LayoutUtil.float2Int(dwidth * screenWidthPixels);
            int height = LayoutUtil.float2Int(dheight * screenHeightPixels);
            // The pixel rectangle is passed as computed, and the plugin's boolean becomes the
            // reply.
            setResponseBoolean(AdManagerPao.showGameNativeAd(x, y, width, height));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setResponseObject(RouteResult.error());
        }
    }

    /**
     * 接口描述：移除游戏原生广告
     */
    private void removeGameNativeAd() {
        AdManagerPao.removeGameNativeAd();
        setResponseObject(RouteResult.success());
    }

    /**
     * 接口描述：判断是否是可播放的banner
     */
    private void checkBanner() {
        // Like isGameNativeAdLoad, this answers with a bare boolean.
        setResponseBoolean(AdManagerPao.checkBanner());
    }

}
