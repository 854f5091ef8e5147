/*
 * Configures the user domain's network once, lazily, through CommonApiManager.setUp with the user
 * network manager and the user base URL.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * 用户域名的网络，配置同 {@link CommonApiManager}，根地址为当前环境的用户域名
 */
public class UserApiManager {

    private static volatile UserApiManager instance;

    private UserApiManager() {
        CommonApiManager.setUp(BBNetWorkHelper.getUserNetWorkManager(), BBNetWorkHelper.getUserBaseUrl());
    }

    public static UserApiManager getInstance() {
        // The outer null check avoids locking after the first call. The inner one stops two
        // threads that both saw null from building the instance twice.
        if (instance == null) {
            synchronized (UserApiManager.class) {
                if (instance == null) {
                    instance = new UserApiManager();
                }
            }
        }
        return instance;
    }
}
