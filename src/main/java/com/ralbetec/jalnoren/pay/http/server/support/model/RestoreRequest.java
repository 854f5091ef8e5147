/*
 * Write-only request body for a restore query: app key, provider, open id and the parameters.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

public class RestoreRequest {
    private String appKey;
    private String provider;
    /**
     * The parameters travel as one string rather than as a nested object.
     */
    private String params;
    private String openid;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }
}
