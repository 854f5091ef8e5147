/*
 * Mutable pair of a tag and a message; isEmpty is true only when both are null or empty.
 */
package com.ralbetec.jalnoren.analysis.core;

import android.text.TextUtils;

/**
 * 事件录制前保存的标签与值
 */
public class EventData {

    public String tag;

    public String msg;

    public boolean isEmpty() {
        return TextUtils.isEmpty(tag) && TextUtils.isEmpty(msg);
    }
}
