/*
 * Sets the shared switch that Logger checks on every call, so the change applies to later log
 * calls.
 */
package com.ralbetec.jalnoren.videoplayer.core;

import com.ralbetec.jalnoren.videoplayer.core.logging.LogConfig;

public class VideoPlayerManagerImpl {

    public static void init(boolean showLog) {
        LogConfig.enabled = showLog;
    }

}
