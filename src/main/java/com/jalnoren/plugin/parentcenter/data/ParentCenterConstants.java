/*
 * Process-wide flag that starts false, as any static boolean does, until some code sets it.
 */
package com.jalnoren.plugin.parentcenter.data;

/**
 * 家长中心的开关：插件在应用里启动后打开，之前家长中心的缓存文件不读不写
 */
public class ParentCenterConstants {
    public static boolean isEnabled;
}
