/*
 * Wraps the "SoundEvaluation" plugin for speech scoring. The expected flow is to set up with init,
 * check isEnable and the record permission, start with a word, then stop or cancel, play the
 * recording back, and release. Each method looks the plugin up once and forwards to it. This class
 * holds no state and enforces no order between these calls. Without the plugin every action is
 * dropped, both checks give false, and getSoundPath gives an empty string.
 */
package com.jalnoren.plugins.pao;

import com.jalnoren.plugins.interfaces.ISoundEvaluation;

/**
 * 语音评测插件的代理；插件不在应用里时评测不可用，也没有录音
 */
public class SoundEvaluationPao extends BasePao {

    private static ISoundEvaluation plugin() {
        return getPlugin("SoundEvaluation");
    }

    public static void init(String config) {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.init(config);
        }
    }

    /**
     * Short-circuit && gives false when the plugin is absent, so a caller that checks this first
     * sees the feature as off.
     */
    public static boolean isEnable() {
        ISoundEvaluation plugin = plugin();
        return plugin != null && plugin.isEnable();
    }

    public static boolean isHasRecordPermission() {
        ISoundEvaluation plugin = plugin();
        return plugin != null && plugin.isHasRecordPermission();
    }

    public static void requestRecordAudioPermssion() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.requestRecordAudioPermssion();
        }
    }

    public static void start(String word) {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.start(word);
        }
    }

    public static void stop() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.stop();
        }
    }

    public static void cancel() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.cancel();
        }
    }

    public static void playBack() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.playBack();
        }
    }

    public static void stopPlayBack() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.stopPlayBack();
        }
    }

    public static void release() {
        ISoundEvaluation plugin = plugin();
        if (plugin != null) {
            plugin.release();
        }
    }

    public static String getSoundPath() {
        ISoundEvaluation plugin = plugin();
        return plugin == null ? "" : plugin.getSoundPath();
    }
}
