/*
 * Holds constant strings for parent-center code: a service path for in-app orders and three
 * storage keys for tracking traffic use.
 */
package com.jalnoren.plugin.account.parentcenter;

/**
 * 描述：家长中心相关Key
 */
public class ParentCenterKeys {

    /**
     * OrderService
     */
    public static final class OrderServiceKeys {
        /**
         * sysInAppOrder
         */
        public final static String sysInAppOrderPath = "V2/OrderService/sysInAppOrder";
    }

    /**
     * Keys for the traffic reset time, total use and current use.
     */
    public static final String lastResetTimeKey = "parent_center_traffic_last_reset_time";
    public static final String totalUseKey = "parent_center_traffic_total_use";
    public static final String curUseKey = "parent_center_traffic_cur_use";

}
