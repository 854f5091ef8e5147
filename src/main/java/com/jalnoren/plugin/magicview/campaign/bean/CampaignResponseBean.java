/*
 * Plain public fields, filled when the campaign answer is parsed; nothing here checks the status.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.jalnoren.bean.CampaignBean;

import java.util.List;

/**
 * 活动接口的返回：status "1" 为成功，data 为进行中的活动
 */
public class CampaignResponseBean {

    public String status;

    public List<CampaignBean> data;
}
