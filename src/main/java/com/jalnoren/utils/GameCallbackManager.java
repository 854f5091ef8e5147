/*
 * Every overload ends in the three-argument form, which logs the call, builds a Gson JSON object
 * and passes its string to CallNative.callLua.
 */
package com.jalnoren.utils;

import com.google.gson.JsonObject;
import com.jalnoren.bbmodule.system.jni.CallNative;

/**
 * Java → 游戏的回调：调用游戏里名为 name 的 Lua 函数，参数为 {"key": key, "value": value}
 */
public class GameCallbackManager {

    public static void gameCallback(String name) {
        gameCallback(name, "", "");
    }

    public static void gameCallback(String name, String key) {
        gameCallback(name, key, "");
    }

    public static void gameCallback(String name, String key, String value) {
        BBLogUtil.gameCallBack(name, key, value);
        JsonObject json = new JsonObject();
        json.addProperty("key", key);
        // Gson escapes the values when serialising, so quotes in key or value keep the JSON valid,
        // and a key or value the caller leaves out is sent as "".
        json.addProperty("value", value);
        CallNative.callLua(name, json.toString());
    }

    /**
     * 启动页（开屏广告）结束，通知游戏开始
     */
    public static void callGameStart() {
        CallNative.postNotification("GAME_START");
    }
}
