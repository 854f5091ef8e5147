/*
 * Push token contract: upload a token with its type, then read both back.
 */
package com.jalnoren.aiolos.action;

/**
 * 描述：推送 token
 */
public interface PushAction {

    void uploadToken(String token, int tokenType);

    String getToken();

    int getTokenType();
}
