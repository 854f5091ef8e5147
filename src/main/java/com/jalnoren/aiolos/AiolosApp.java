/*
 * Holds the Application context and the current session id. It forwards Activity start, resume,
 * stop and destroy to LifecycleTracker, using the class name as the key. init loads configuration,
 * screen size and account data, registers itself for lifecycle callbacks, and then starts a
 * session. Starting a session hands a new UUID to ReportManager.
 */
package com.jalnoren.aiolos;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.jalnoren.aiolos.appinfo.AccountLogic;
import com.jalnoren.aiolos.appinfo.LifecycleTracker;
import com.jalnoren.aiolos.appinfo.ReportManager;
import com.jalnoren.aiolos.interfaces.IOnExitListener;
import com.jalnoren.aiolos.util.DeviceIds;
import com.jalnoren.aiolos.util.Logger;

import java.util.UUID;

/**
 * 描述：Aiolos 的应用状态：上下文、当前会话，以及把 Activity 的生命周期交给 {@link LifecycleTracker}
 */
public class AiolosApp implements Application.ActivityLifecycleCallbacks {

    private static final AiolosApp INSTANCE = new AiolosApp();

    private Context context;

    private String sessionId = "";

    public static AiolosApp getInstance() {
        return INSTANCE;
    }

    /**
     * 每个 Application 只初始化一次：读取设置，注册生命周期，开始第一个会话
     */
    public synchronized void init(Application application, boolean debug) {
        // A repeat call with the same Application returns early, so callbacks are registered once.
        // A different Application runs the whole setup again.
        if (context == application) {
            return;
        }
        context = application;
        AiolosConfig.init(application, debug);
        DeviceIds.initScreenSize(application);
        AccountLogic.getInstance().init(application, DeviceIds.getDeviceModel(), String.valueOf(AiolosConfig.accountId));
        application.registerActivityLifecycleCallbacks(this);
        startSession();
        LifecycleTracker.getInstance().markResumeTime();
    }

    public Context getContext() {
        return context;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void startSession() {
        // Each session gets a random UUID. ReportManager then builds the session bean and starts
        // device init or device report for it.
        sessionId = UUID.randomUUID().toString();
        Logger.debug("【会话】:开始 " + sessionId);
        ReportManager.getInstance().onSessionStart(sessionId);
    }

    /**
     * 会话的时长在进入后台时已保存，这里只结束会话标识
     */
    public void endSession() {
        Logger.debug("【会话】:结束 " + sessionId);
        // The id is reset to an empty string, not null, so records made between sessions carry an
        // empty sid.
        sessionId = "";
    }

    /**
     * 退出时每一项数据上报结束都通知一次
     */
    public void notifyExit(IOnExitListener listener, String result) {
        Logger.debug("【退出】:" + result + " 上报结束");
        // With a null listener the call only logs.
        if (listener != null) {
            listener.onExit();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Activities are identified by fully qualified class name, so two instances of one class
        // share a key.
        LifecycleTracker.getInstance().onStart(activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleTracker.getInstance().onResume(activity.getClass().getName());
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LifecycleTracker.getInstance().onStop(activity.getClass().getName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LifecycleTracker.getInstance().onDestroy(activity.getClass().getName());
    }

    /**
     * Created, paused and saved-state events are not forwarded.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
