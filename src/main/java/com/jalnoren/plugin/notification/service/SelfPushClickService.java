/*
 * Handles taps on self-push notifications: the PendingIntent built in SelfPushManager starts this
 * service, which opens the intent's "openUrl" through a reflected static openProtocol method and
 * then records the click.
 */
package com.jalnoren.plugin.notification.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.jalnoren.plugin.notification.analytics.PushReporter;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;

import java.lang.reflect.Method;

public class SelfPushClickService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Catching here keeps a failure in handling from propagating out of onStartCommand.
        try {
            handleClickIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }


    private void handleClickIntent(Intent intent) {
        String openUrl = intent.getStringExtra("openUrl");
        // The method is looked up by name at run time; if the class or method is absent, the
        // exception is printed and the click is still reported below.
        try {
            @SuppressLint("PrivateApi")
            Method openProtocol = Class.forName("com.jalnoren.bbmodule.system.jni.PlatformSystem").getMethod("openProtocol", String.class, String.class);
            openProtocol.invoke(null, openUrl, "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        PushReporter.reportClick();
        UmengAnalytics.get().sendEvent("B1C9571852E381B8DB287B0C7335AEBE", intent.getStringExtra("id"));
        BBLogUtil.e("SelfPushClickService:" + openUrl);
    }

}
