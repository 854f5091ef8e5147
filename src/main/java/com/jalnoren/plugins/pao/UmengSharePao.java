package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.IUmengShare;

/**
 * 分享插件的代理；插件不在应用里时不分享
 */
public class UmengSharePao extends BasePao {

    public static void share(String platform, String url, String image, String title, String text) {
        IUmengShare plugin = getPlugin("UmengShare");
        if (plugin != null) {
            plugin.share(platform, url, image, title, text);
        }
    }

    public static void openShare(String shareJson) {
        IUmengShare plugin = getPlugin("UmengShare");
        if (plugin != null) {
            plugin.openShare(shareJson);
        }
    }
}
