/*
 * Holds a push token and its numeric type for upload; here the fields are only set.
 */
package com.jalnoren.aiolos.pojo;

/**
 * 描述：上传的推送 token
 */
public class PushTokenBean {

    private String token;

    private int tokenType;

    public void setToken(String token) {
        this.token = token;
    }

    public void setTokenType(int tokenType) {
        this.tokenType = tokenType;
    }
}
