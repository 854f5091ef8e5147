/*
 * A shared single instance whose start() asks SelfPushManager to load the self-push content;
 * nothing else runs.
 */
package com.jalnoren.plugin.baseservice;

import com.jalnoren.plugin.notification.manager.SelfPushManager;

/**
 * 首页创建后要做的事：取自有推送
 */
public class HomePageTasks {

    public static final HomePageTasks instance = new HomePageTasks();

    public void start() {
        SelfPushManager.getInstance().loadSelfPush();
    }
}
