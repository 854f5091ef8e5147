/*
 * Campaign card for the campaign page; it adds only a readable toString built from the inherited
 * id, url, code and type.
 */
package com.jalnoren.plugin.webview.bean;

import com.jalnoren.bean.CampaignBean;

/**
 * 活动页面的卡片：营销活动（{@link CampaignBean}）以 json 经 Intent 的 "acBeanStr" 交给活动页面
 */
public class WebViewActivityCardBean extends CampaignBean {

    @Override
    public String toString() {
        return "WebViewActivityCardBean{id='" + getId() + "', url='" + getUrl() + "', code='" + getCode() + "', type='" + getType() + "'}";
    }
}
