package com.jalnoren.managers;

import com.jalnoren.plugin.account.parentcenter.ParentCenterKeys;
import com.jalnoren.utils.SpUtil;

/**
 * 家长中心的流量保护
 */
public class RecommendNetManager {

    /**
     * 本期已用的流量是否达到家长设定的总量；没有设定（0）时不限
     */
    public static boolean isReachTheUpperLimit() {
        long total = SpUtil.getLong(ParentCenterKeys.totalUseKey, 0);
        return total > 0 && SpUtil.getLong(ParentCenterKeys.curUseKey, 0) >= total;
    }
}
