/*
 * Writes messages to the Android log under one fixed tag at four levels. Nothing is written when
 * the shared switch is off or the message is null or empty. Each WithTag variant adds the class
 * name and a separator in front of the message, then calls the plain method of the same level,
 * which checks the switch again before writing.
 */
package com.ralbetec.jalnoren.videoplayer.core.logging;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    private static final String TAG = "[VideoPlayer]";

    public static void debug(String msg){
        if (!LogConfig.enabled){
            return;
        }

        // TextUtils.isEmpty treats null and "" alike, so neither is logged.
        if (!TextUtils.isEmpty(msg)){
            Log.d(TAG, msg);
        }
    }

    public static void debugWithTag(String className, String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            // For example, className "Player" and msg "start" log "Player | start". An empty
            // className still logs " | start".
            debug(className + " | " + msg);
        }
    }

    public static void info(String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            Log.i(TAG, msg);
        }
    }

    public static void infoWithTag(String className, String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            info(className + " | " + msg);
        }
    }

    public static void error(String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            Log.e(TAG, msg);
        }
    }

    public static void errorWithTag(String className, String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            error(className + " | " + msg);
        }
    }

    public static void warn(String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            Log.w(TAG, msg);
        }
    }

    public static void warnWithTag(String className, String msg){
        if (!LogConfig.enabled){
            return;
        }

        if (!TextUtils.isEmpty(msg)){
            warn(className + " | " + msg);
        }
    }

}
