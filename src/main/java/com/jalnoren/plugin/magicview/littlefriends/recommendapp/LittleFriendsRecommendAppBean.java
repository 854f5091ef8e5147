/*
 * Gson fills both fields from snake_case keys. isPushApp treats a null pushId and an empty one
 * alike.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

import com.google.gson.annotations.SerializedName;

/**
 * 陪伴角色礼物推荐的应用；有 pushId 的为定向推送
 */
public class LittleFriendsRecommendAppBean {

    @SerializedName("app_key")
    public String appKey;

    @SerializedName("push_id")
    public String pushId;

    public boolean isPushApp() {
        return pushId != null && !pushId.isEmpty();
    }
}
