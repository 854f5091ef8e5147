/*
 * Reports whether a network is connected without needing a Context: the current Application is
 * found by reflection and its ConnectivityManager is asked about the active network.
 */
package com.ralbetec.jalnoren.pay.http.util;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    /** Whether the device has a connected network (the current application's connectivity). */
    public static boolean isNetworkAvailable() {
        try {
            // Reflection on ActivityThread.currentApplication gives the running Application
            // without any Context being passed in.
            Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            // Any failure reads as offline, including reflection errors or a null Application,
            // which throws in the line that follows.
            return false;
        }
    }
}
