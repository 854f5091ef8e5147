/*
 * Lazily builds one shared TimerRestApi through NetworkManager, rechecking inside a lock on the
 * interface class so concurrent first calls don't each create one.
 */
package com.jalnoren.plugin.timer.network;

import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

public class TimerApiManager {

    private static TimerRestApi api;

    public static TimerRestApi getApi() {
        if (api == null) {
            synchronized (TimerRestApi.class) {
                if (api == null) {
                    api = NetworkManager.create(TimerRestApi.class);
                }
            }
        }
        return api;
    }

}
