/*
 * One shared instance holds the latest bean. Each set overwrites it, and get returns null until a
 * bean has been set.
 */
package com.jalnoren.plugin.magicview.littlefriends.recommendapp;

/**
 * 陪伴角色礼物推荐的应用（随服务器的首页数据而来）
 */
public class RecommendAppManager {

    private static final RecommendAppManager INSTANCE = new RecommendAppManager();

    private LittleFriendsRecommendAppBean recommendBean;

    public static RecommendAppManager getInstance() {
        return INSTANCE;
    }

    public LittleFriendsRecommendAppBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(LittleFriendsRecommendAppBean recommendBean) {
        this.recommendBean = recommendBean;
    }
}
