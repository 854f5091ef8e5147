/*
 * Creates a new ParentApiService from the account network manager on every call; nothing is
 * cached.
 */
package com.jalnoren.plugin.parentcenter.api;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 家长中心接口的实例：走帐号域名的网络（登录用户的头部、签名）
 */
public class ParentServiceHolder {

    public static ParentApiService getService() {
        return BBNetWorkHelper.getAccountNetWorkManager().create(ParentApiService.class);
    }
}
