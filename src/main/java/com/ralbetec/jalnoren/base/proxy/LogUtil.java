package com.ralbetec.jalnoren.base.proxy;

import android.util.Log;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.modules.IBBLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 日志代理：交给注册为 {@link #MODULE_NAME} 的日志模块输出，模块不存在时直接写 android.util.Log
 */
public final class LogUtil {

    public static final String MODULE_NAME = "SDK_LogManager";

    /**
     * flag 中表示按 Json 输出的位
     */
    public static final int FLAG_JSON = 0x40;

    /**
     * flag 中表示加边框输出的位
     */
    public static final int FLAG_BORDER = 0x20;

    private LogUtil() {
    }

    public static void v(Object msg) {
        new Builder().print(Log.VERBOSE, null, msg);
    }

    public static void v(String tag, Object... msgs) {
        new Builder().print(Log.VERBOSE, tag, msgs);
    }

    public static void d(Object msg) {
        new Builder().print(Log.DEBUG, null, msg);
    }

    public static void d(String tag, Object... msgs) {
        new Builder().print(Log.DEBUG, tag, msgs);
    }

    public static void i(Object msg) {
        new Builder().print(Log.INFO, null, msg);
    }

    public static void i(String tag, Object... msgs) {
        new Builder().print(Log.INFO, tag, msgs);
    }

    public static void w(Object msg) {
        new Builder().print(Log.WARN, null, msg);
    }

    public static void w(String tag, Object... msgs) {
        new Builder().print(Log.WARN, tag, msgs);
    }

    public static void e(Object msg) {
        new Builder().print(Log.ERROR, null, msg);
    }

    public static void e(String tag, Object... msgs) {
        new Builder().print(Log.ERROR, tag, msgs);
    }

    public static void json(String tag, Object jsonOrObject) {
        IBBLog log = module();
        if (log != null) {
            log.json(Log.DEBUG | FLAG_JSON, tag, new ArrayList<>(Collections.singletonList(tag)), jsonOrObject);
        } else {
            Log.d(tag, String.valueOf(jsonOrObject));
        }
    }

    public static Builder ad() {
        return new Builder().addTags("AD");
    }

    public static Builder ad_Splash() {
        return new Builder().addTags("AD", "Splash");
    }

    public static Builder game() {
        return new Builder().addTags("Game");
    }

    public static Builder sdk() {
        return new Builder().addTags("SDK");
    }

    public static Builder printBorder() {
        Builder builder = new Builder();
        builder.flag |= FLAG_BORDER;
        return builder;
    }

    private static IBBLog module() {
        return ModuleManager.getModule(MODULE_NAME, IBBLog.class);
    }

    /**
     * 带标签的一条日志
     */
    public static final class Builder {

        private final List<String> tags = new ArrayList<>();

        private int flag;

        public Builder addTags(String... newTags) {
            if (newTags != null) {
                for (String tag : newTags) {
                    if (tag != null) {
                        tags.add(tag);
                    }
                }
            }
            return this;
        }

        public void log(String message, Object... args) {
            send(Log.DEBUG, message, args);
        }

        public void e(String tag, Object... msgs) {
            print(Log.ERROR, tag, msgs);
        }

        void print(int level, String tag, Object... msgs) {
            if (tag != null) {
                tags.add(0, tag);
            }
            send(level, null, msgs);
        }

        private void send(int level, String message, Object... args) {
            IBBLog log = module();
            if (log != null) {
                log.log(false, level | flag, message, tags, args);
                return;
            }
            String text = (message == null ? "" : message + " ") + (args == null ? "" : Arrays.toString(args));
            Log.println(level, tags.isEmpty() ? "BBLog" : tags.get(0), text);
        }
    }
}
