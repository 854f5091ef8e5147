/*
 * Opens the campaign web page for a CampaignBean.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.CampaignBean;

/**
 * 网页插件（活动页面）
 */
public interface IWebView {

    void showCampaignWebviewActivity(CampaignBean campaignBean);
}
