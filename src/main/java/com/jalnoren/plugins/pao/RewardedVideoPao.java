/*
 * isPlayRewardedVideo is always false, and playRewardedVideo does nothing.
 */
package com.jalnoren.plugins.pao;

/**
 * 国际版激励视频插件的代理。这个插件不在应用里（没有它的代码），所以像插件不存在时一样：没有视频可播
 */
public class RewardedVideoPao extends BasePao {

    public static boolean isPlayRewardedVideo() {
        return false;
    }

    public static void playRewardedVideo() {
    }
}
