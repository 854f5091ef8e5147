/*
 * Account-service model. getHost appends "/" only when it is missing, e.g. "host" becomes "host/"
 * and "host/" stays unchanged.
 */
package com.ralbetec.android.account.base.mvp;

import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

/**
 * 账号服务的请求模型：地址都拼在当前环境的账号域名上
 */
public class BaseModel {

    /**
     * 账号域名，以“/”结尾
     */
    public String getHost() {
        String host = BBNetWorkHelper.getAccountBaseUrl();
        return host.endsWith("/") ? host : host + "/";
    }
}
