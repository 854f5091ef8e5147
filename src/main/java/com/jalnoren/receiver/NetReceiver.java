/*
 * On every broadcast it ignores the intent's content and asks NetUtil for the current state. It
 * then sends one of two fixed names through CallNative.postNotification.
 */
package com.jalnoren.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnoren.bbmodule.system.jni.CallNative;
import com.jalnoren.utils.NetUtil;

/**
 * 网络连接变化：告诉游戏现在有没有网络
 */
public class NetReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CallNative.postNotification(NetUtil.isNetActive() ? "NET_CONNECTED" : "NET_DISCONNECTED");
    }
}
