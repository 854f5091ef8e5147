/*
 * Holds the switch Logger checks. It is false until set, so logging starts off.
 */
package com.ralbetec.jalnoren.videoplayer.core.logging;

public class LogConfig {

    public static boolean enabled;

}
