/*
 * Singleton IBBLog implementation that forwards calls to LogUtil; log normalizes its arguments
 * first, while json and xml pass straight through and ignore fixParams.
 */
package com.ralbetec.jalnoren.log;

import android.text.TextUtils;

import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.List;

public final class LogImpl implements IBBLog {
    private static LogImpl instance = new LogImpl();

    LogImpl() {
    }

    public static LogImpl get() {
        return instance;
    }

    @Override
    public boolean log(boolean shouldIntercept, int flag, String message, List<String> fixParams, Object... argss) {
        // A "Json" entry in fixParams is removed from the caller's list, which must therefore be
        // mutable, and turns on bit 0x40 of flag.
        if (fixParams != null) {
            String tag = null;
            for (String params : fixParams) {
                if (TextUtils.equals("Json", params)) {
                    tag = params;
                    break;
                }
            }
            if (!TextUtils.isEmpty(tag)) {
                fixParams.remove(tag);
                flag |= 0x40;
            }
        }
        // With no varargs, a non-empty message is sent as the only argument with a null message;
        // if both are empty nothing is logged, yet true is still returned.
        if (argss != null && argss.length > 0) {
            LogUtil.log(shouldIntercept, flag, message, fixParams, argss);
        } else if (!TextUtils.isEmpty(message)) {
            //当 argss 为空的时候，将message作为 log
            LogUtil.log(shouldIntercept, flag, null, fixParams, message);
        }
        return true;
    }

    @Override
    public boolean json(int flag, String tag, List<String> fixParams, Object jsonOrObject) {
        LogUtil.json(flag, tag, jsonOrObject);
        return true;
    }

    @Override
    public boolean xml(int flag, String tag, List<String> fixParams, String xml) {
        LogUtil.xml(flag, tag, xml);
        return true;
    }
}
