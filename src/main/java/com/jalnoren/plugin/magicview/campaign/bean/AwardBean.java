/*
 * Gson fills only the two server fields. It skips the transient fields, and client code sets them
 * afterwards.
 */
package com.jalnoren.plugin.magicview.campaign.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 活动激励：奖励 id 与图标地址（服务器）；所属活动与图标的本地路径由客户端填写
 */
public class AwardBean {

    @SerializedName("award_id")
    public String awardId;

    @SerializedName("award_icon_url")
    public String awardIconUrl;

    public transient String campaignCode;

    public transient String localImgPath;
}
