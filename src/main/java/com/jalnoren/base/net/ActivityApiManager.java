/*
 * Builds activity endpoint addresses and creates network service interfaces through
 * NetworkManager; the single instance holds no state of its own.
 */
package com.jalnoren.base.net;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

/**
 * 活动接口：当前域名环境的通用域名下的 activity/
 */
public class ActivityApiManager {

    private static final ActivityApiManager INSTANCE = new ActivityApiManager();

    public static ActivityApiManager getInstance() {
        return INSTANCE;
    }

    public static <T> T createService(Class<T> service) {
        return NetworkManager.create(service);
    }

    /**
     * @param path 以 "/" 开头的接口路径，如 "/getEncourageInfo"
     */
    public String getFullUrl(String path) {
        // Example: "/getEncourageInfo" becomes "activity/getEncourageInfo" before it is passed to
        // BBNetWorkHelper.getCommonUrl.
        return BBNetWorkHelper.getCommonUrl("activity" + path);
    }
}
