/*
 * A lazily created singleton holding the latest push list. Each receiveData replaces the whole
 * list under the instance lock.
 */
package com.jalnoren.managers;

import com.jalnoren.managers.push.PushInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内推送：自有推送中不以系统通知弹出（位置不是 999）的那些，按位置留给页面展示
 */
public class PushManager {

    private static volatile PushManager instance;

    private final List<PushInfoBean> pushes = new ArrayList<>();

    public static PushManager getInstance() {
        // This is double-checked locking. Because instance is volatile, the second null check sees
        // a fully built object.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * 收到新的推送列表，替换之前的
     */
    public synchronized void receiveData(List<? extends PushInfoBean> list) {
        pushes.clear();
        pushes.addAll(list);
    }
}
