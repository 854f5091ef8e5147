package com.ralbetec.jalnoren.base.modules;

import java.util.List;

/**
 * 日志模块接口；flag 的低位为 android.util.Log 的级别，0x40 表示按 Json 输出
 */
public interface IBBLog {

    boolean log(boolean shouldIntercept, int flag, String message, List<String> fixParams, Object... args);

    boolean json(int flag, String tag, List<String> fixParams, Object jsonOrObject);

    boolean xml(int flag, String tag, List<String> fixParams, String xml);
}
