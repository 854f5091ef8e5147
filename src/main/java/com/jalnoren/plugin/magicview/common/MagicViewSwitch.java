/*
 * Each switch reads one field of the last object passed to update and is on only when that field
 * is exactly the string "1". A null object, a missing field or any other value leaves it off.
 */
package com.jalnoren.plugin.magicview.common;

import com.jalnoren.plugin.magicview.bean.BusIconDataBean;

/**
 * 首页魔法视图各功能的开关，按服务器的首页数据（{@link BusIconDataBean}）设置；数据到达之前都关闭
 */
public class MagicViewSwitch {

    private static BusIconDataBean.Data data;

    public static void update(BusIconDataBean.Data newData) {
        data = newData;
    }

    /**
     * 陪伴角色是否显示
     */
    public static boolean isOpen() {
        return data != null && "1".equals(data.accompany);
    }

    /**
     * 活动激励（领奖）是否打开
     */
    public static boolean isEnabled() {
        return data != null && "1".equals(data.campaignAward);
    }

    public static boolean isCampaignWindowEnabled() {
        return data != null && "1".equals(data.campaignWindow);
    }

    public static boolean isWelcomeEnabled() {
        return data != null && "1".equals(data.welcome);
    }
}
