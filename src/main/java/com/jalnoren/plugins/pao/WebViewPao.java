/*
 * Passes a campaign bean to the "WebView" plugin to open its page, and drops the request when the
 * plugin is absent.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.bean.CampaignBean;
import com.jalnoren.plugins.interfaces.IWebView;

/**
 * 网页插件的代理；插件不在应用里时不打开活动页面
 */
public class WebViewPao extends BasePao {

    public static void showCampaignWebviewActivity(CampaignBean campaignBean) {
        IWebView plugin = getPlugin("WebView");
        if (plugin != null) {
            plugin.showCampaignWebviewActivity(campaignBean);
        }
    }
}
