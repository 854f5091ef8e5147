/*
 * Configures the account domain's network once, lazily. The first getInstance builds the
 * singleton, and its constructor applies CommonApiManager.setUp to the account network manager and
 * the account base URL.
 */
package com.ralbetec.jalnoren.baseservice.net;

/**
 * 账号域名的网络，配置同 {@link CommonApiManager}，根地址为当前环境的账号域名
 */
public class AccountApiManager {

    /**
     * volatile, so the double-checked lock in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AccountApiManager instance;

    private AccountApiManager() {
        CommonApiManager.setUp(BBNetWorkHelper.getAccountNetWorkManager(), BBNetWorkHelper.getAccountBaseUrl());
    }

    public static AccountApiManager getInstance() {
        if (instance == null) {
            synchronized (AccountApiManager.class) {
                if (instance == null) {
                    instance = new AccountApiManager();
                }
            }
        }
        return instance;
    }
}
