/*
 * Sends events and strings from Java into the game's Lua code and writes the game's stored
 * settings. Every event goes through callLua to the one global handler function, with the event
 * name as its argument. callLua posts the call to the GL thread when the main activity is a
 * Cocos2dxActivity, and otherwise runs it on the calling thread.
 */
package com.jalnoren.bbmodule.system.jni;

import android.app.Activity;

import com.jalnoren.app.App;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * Java → 游戏：通过引擎把事件和数据交给游戏（在 GL 线程上调用 Lua 全局函数）
 */
public class CallNative {

    /**
     * 游戏接收全局事件的 Lua 函数
     */
    public static final String GLOBAL_EVENT_HANDLER = "game_global_event_handler";

    /**
     * 写入游戏的 UserDefault
     */
    public static void setUserDefault(String key, String value) {
        Cocos2dxHelper.setStringForKey(App.get(), key, value);
    }

    /**
     * 发一个全局事件给游戏，如 APP_ON_START
     */
    public static void postNotification(String name) {
        callLua(GLOBAL_EVENT_HANDLER, name);
    }

    /**
     * 重新得到音频焦点，游戏恢复声音
     */
    public static void audioFocus() {
        postNotification("APP_AUDIO_FOCUS");
    }

    /**
     * 失去音频焦点，游戏关闭声音
     */
    public static void audioUnFocus() {
        postNotification("APP_AUDIO_UNFOCUS");
    }

    /**
     * 调用游戏的 Lua 全局函数；有游戏页面时在它的 GL 线程上调用
     */
    public static void callLua(final String function, final String value) {
        Runnable call = () -> Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(function, value);
        Activity main = App.get() == null ? null : App.get().mainActivity;
        // When App.get() is null or its main activity is not a game page, the bridge is called
        // directly on the current thread.
        if (main instanceof Cocos2dxActivity) {
            ((Cocos2dxActivity) main).runOnGLThread(call);
        } else {
            call.run();
        }
    }
}
