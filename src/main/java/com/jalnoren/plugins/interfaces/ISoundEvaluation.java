/*
 * Speech scoring contract: init with a config, check or request record permission, start, stop or
 * cancel a take for one word, play it back, and release.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 语音评测插件
 */
public interface ISoundEvaluation {

    void init(String config);

    boolean isEnable();

    boolean isHasRecordPermission();

    void requestRecordAudioPermssion();

    void start(String word);

    void stop();

    void cancel();

    void playBack();

    void stopPlayBack();

    void release();

    String getSoundPath();
}
