/*
 * Opens the video page through the plugin named by AppModuleName.VideoOl, either plain or with an
 * app key, a category and a cycle flag; both overloads do nothing when the plugin is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.plugins.interfaces.IVideoOl;

/**
 * 在线视频插件的代理；插件不在应用里时不打开视频页
 */
public class VideoOlPao extends BasePao {

    public static void toVideoPage() {
        IVideoOl plugin = getPlugin(AppModuleName.VideoOl);
        if (plugin != null) {
            plugin.toVideoPage();
        }
    }

    public static void toVideoPage(String appKey, String category, boolean isCycle) {
        IVideoOl plugin = getPlugin(AppModuleName.VideoOl);
        if (plugin != null) {
            plugin.toVideoPage(appKey, category, isCycle);
        }
    }
}
