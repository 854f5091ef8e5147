/*
 * Character rest screen contract; showRest takes the time and forced flag, plus client info, token
 * and app id.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 角色休息画面插件
 */
public interface ICharacterRest {

    void showRest(int time, boolean forceRest, String clientInfo, String accessToken, String appId);

    void requestConfigImage(String appId, String clientInfo);
}
