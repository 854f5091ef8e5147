/*
 * Keeps a stack of scenes opened over the main page. The top scene is reported as activated on
 * every push, pop and resume, and an empty stack reports Main.
 */
package com.jalnoren.managers;

import com.jalnoren.analytics.AiolosAnalytics;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * 主页面当前显示的场景（首页之上打开的页面），每次显示时记一次页面激活
 */
public class MainViewActivatingManager {

    private static final String MAIN_SCENE = "Main";

    private static final Deque<String> SCENES = new ArrayDeque<>();

    /**
     * 游戏页面回到前台
     */
    public static synchronized void onGameResume() {
        AiolosAnalytics.get().viewActivating(currentScene());
    }

    /**
     * 在主页面上打开另一个场景
     */
    public static synchronized void intoOtherScene(String sceneName) {
        SCENES.push(sceneName);
        AiolosAnalytics.get().viewActivating(sceneName);
    }

    /**
     * 关闭当前场景，回到之前的
     */
    public static synchronized void exitCurrentScene() {
        // poll on an empty deque returns null without throwing, so an extra exit just reports Main
        // again.
        SCENES.poll();
        AiolosAnalytics.get().viewActivating(currentScene());
    }

    private static String currentScene() {
        String scene = SCENES.peek();
        return scene == null ? MAIN_SCENE : scene;
    }
}
