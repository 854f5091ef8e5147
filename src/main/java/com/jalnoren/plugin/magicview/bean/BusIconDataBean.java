/*
 * Gson shape of the home-data answer, read by PluginMagicView.requestData, which uses data only
 * when status is "1". Snake-case JSON keys are mapped by SerializedName; the other fields use
 * their own names as keys.
 */
package com.jalnoren.plugin.magicview.bean;

import com.google.gson.annotations.SerializedName;
import com.jalnoren.plugin.magicview.common.MagicViewSVGAAnimationBean;
import com.jalnoren.plugin.magicview.littlefriends.recommendapp.LittleFriendsRecommendAppBean;

import java.util.List;
import java.util.Map;

/**
 * 首页（巴士图标）数据：status "1" 为成功；data 为各功能的开关（"1" 打开）、陪伴角色按类别的动画片段、
 * 节日（"MM-dd" → 节日类型）和推荐应用
 */
public class BusIconDataBean {

    public String status;

    public Data data;

    public static class Data {

        public String accompany;

        @SerializedName("campaign_award")
        public String campaignAward;

        @SerializedName("campaign_window")
        public String campaignWindow;

        public String welcome;

        public Map<String, List<MagicViewSVGAAnimationBean>> animations;

        /**
         * Looked up by AnimationCalendar with today's month and day, e.g. "12-25". The value is
         * the festival type, and 0 means none.
         */
        public Map<String, Integer> festivals;

        @SerializedName("recommend_app")
        public LittleFriendsRecommendAppBean recommendApp;
    }
}
