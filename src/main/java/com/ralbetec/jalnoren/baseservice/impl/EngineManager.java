/*
 * Hands out engines by type and keeps a list of engine listeners. Every type maps to the shared
 * NO_ENGINE, whose createEngineView returns null, so callers must treat a null view as having no
 * engine to run.
 */
package com.ralbetec.jalnoren.baseservice.impl;

import android.app.Activity;

import com.ralbetec.jalnoren.baseservice.engine.BaseEngineView;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 引擎：按类型取引擎，登记引擎事件的监听
 */
public class EngineManager {

    /**
     * 一种游戏引擎，为页面创建它的视图
     */
    public interface Engine {

        /**
         * @return 引擎的视图；引擎的 SDK 没有注入时为 null
         */
        BaseEngineView createEngineView(Activity activity);
    }

    private static final Engine NO_ENGINE = activity -> null;

    /**
     * Static and shared by every caller, and kept in registration order; addListener compares with
     * equals, so adding the same listener again does nothing.
     */
    private static final List<EngineListener> LISTENERS = new ArrayList<>();

    /**
     * 应用里没有以 {@link BaseEngineView} 形式注入的引擎（游戏由 EngineActivity 直接运行），所以总是空引擎
     */
    public static Engine getEngine(int engineType) {
        return NO_ENGINE;
    }

    public static void addListener(EngineListener listener) {
        if (!LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }
}
