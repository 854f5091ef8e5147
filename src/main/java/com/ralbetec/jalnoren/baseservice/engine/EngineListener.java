/*
 * Callbacks an engine fires when play moves between the home page and a game.
 */
package com.ralbetec.jalnoren.baseservice.engine;

/**
 * 引擎在首页与游戏之间切换时的通知
 */
public interface EngineListener {

    void goBackToHomePage();

    void intoGame();
}
