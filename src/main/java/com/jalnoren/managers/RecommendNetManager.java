/*
 * Reads the parent's traffic settings from SpUtil: the total allowance, the amount used, and
 * whether third-party ads may use mobile data. That last setting is off when never set.
 */
package com.jalnoren.managers;

import com.jalnoren.plugin.account.parentcenter.ParentCenterKeys;
import com.jalnoren.utils.SpUtil;

/**
 * 家长中心的流量保护
 */
public class RecommendNetManager {

    public static final String TRAFFIC_4_THIRD_AD_KEY = "traffic_allow_third_ad";

    /**
     * 本期已用的流量是否达到家长设定的总量；没有设定（0）时不限
     */
    public static boolean isReachTheUpperLimit() {
        long total = SpUtil.getLong(ParentCenterKeys.totalUseKey, 0);
        return total > 0 && SpUtil.getLong(ParentCenterKeys.curUseKey, 0) >= total;
    }

    /**
     * 家长设定的每期流量总量（兆）；0 不限
     */
    public static long getTrafficMegabit() {
        // The stored total is divided by 1024 * 1024 and truncated, so 5242880 gives 5 and
        // anything below 1048576 gives 0.
        return SpUtil.getLong(ParentCenterKeys.totalUseKey, 0) / (1024 * 1024);
    }

    /**
     * 是否允许用流量加载三方广告
     */
    public static boolean isTrafficAllow4ThirdAd() {
        return SpUtil.getBoolean(TRAFFIC_4_THIRD_AD_KEY, false);
    }
}
