/*
 * Passes speech-evaluation actions straight through to SoundEvaluationPao: setup,
 * recording-permission check and request, start, stop or cancel of an evaluation, playback of the
 * recording, release, and the recording's path. Each action maps to an index and then to one
 * method. The handler keeps no state, so any required call order is left to SoundEvaluationPao.
 * Commands reply with a RouteResult and queries with the value itself; unlike the RouteParams
 * handlers, this one extends PlatformRouteHandler and takes its single argument from getRouteUrl.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.plugins.pao.SoundEvaluationPao;

/**
 * 语音评测
 */
public class SoundEvaluationRouteHandler extends PlatformRouteHandler {

    public SoundEvaluationRouteHandler(String route) {
        super(route);
    }

    @Override
    public void setRouteData(RouteRequest routeData) {
        super.setRouteData(routeData);
        // i starts at -1 because this switch has no default; an unmatched action dispatches
        // nothing and sets no response, so action strings must match exactly, including
        // requestRecordAudioPermssion as spelled.
        int i = -1;
        switch (routeData.action) {
            case "init":
                i = 0;
                break;
            case "isEnable":
                i = 1;
                break;
            case "isHasRecordPermission":
                i = 2;
                break;
            case "requestRecordAudioPermssion":
                i = 3;
                break;
            case "start":
                i = 4;
                break;
            case "stop":
                i = 5;
                break;
            case "cancel":
                i = 6;
                break;
            case "playBack":
                i = 7;
                break;
            case "stopPlayBack":
                i = 8;
                break;
            case "release":
                i = 9;
                break;
            case "getSoundPath":
                i = 10;
                break;
        }
        switch (i) {
            case 0:
                initSoundEvaluation();
                break;
            case 1:
                replyIsEnable();
                break;
            case 2:
                replyHasRecordPermission();
                break;
            case 3:
                requestRecordPermission();
                break;
            case 4:
                startSoundEvaluation();
                break;
            case 5:
                stopSoundEvaluation();
                break;
            case 6:
                cancelSoundEvaluation();
                break;
            case 7:
                playBackSound();
                break;
            case 8:
                stopPlayBack();
                break;
            case 9:
                releaseSoundEvaluation();
                break;
            case 10:
                replySoundPath();
                break;
        }
    }

    /**
     * 初始化语音评测，url为空时以空字符串初始化
     */
    private void initSoundEvaluation() {
        // A null or empty route url becomes "", so init never receives null.
        String url = getRouteUrl();
        if (TextUtils.isEmpty(url)) {
            SoundEvaluationPao.init("");
        } else {
            SoundEvaluationPao.init(url);
        }
        // Success is reported whatever init did; its outcome is not checked.
        setResponseObject(RouteResult.success());
    }

    /**
     * 回复语音评测是否可用
     */
    private void replyIsEnable() {
        setResponseBoolean(SoundEvaluationPao.isEnable());
    }

    /**
     * 语音评测是否有录音权限
     */
    private void replyHasRecordPermission() {
        setResponseBoolean(SoundEvaluationPao.isHasRecordPermission());
    }

    /**
     * 请求录音权限
     */
    private void requestRecordPermission() {
        // The success reply only means the request was issued, not that permission was granted;
        // isHasRecordPermission answers that.
        SoundEvaluationPao.requestRecordAudioPermssion();
        setResponseObject(RouteResult.success());
    }

    /**
     * 开始录音评测
     */
    private void startSoundEvaluation() {
        // Here the same getRouteUrl value is the word to evaluate, not a url; an empty word fails
        // before SoundEvaluationPao is called.
        String word = getRouteUrl();
        if (TextUtils.isEmpty(word)) {
            setResponseObject(RouteResult.failure());
            return;
        }
        SoundEvaluationPao.start(word);
        setResponseObject(RouteResult.success());
    }

    /**
     * 停止录音评测
     */
    private void stopSoundEvaluation() {
        // stop, cancel, playBack, stopPlayBack and release all reply success without checking
        // whether an evaluation or playback is active.
        SoundEvaluationPao.stop();
        setResponseObject(RouteResult.success());
    }

    /**
     * 取消录音评测
     */
    private void cancelSoundEvaluation() {
        SoundEvaluationPao.cancel();
        setResponseObject(RouteResult.success());
    }

    /**
     * 播放录音
     */
    private void playBackSound() {
        SoundEvaluationPao.playBack();
        setResponseObject(RouteResult.success());
    }

    /**
     * 停止播放录音
     */
    private void stopPlayBack() {
        SoundEvaluationPao.stopPlayBack();
        setResponseObject(RouteResult.success());
    }

    /**
     * 释放录音资源
     */
    private void releaseSoundEvaluation() {
        SoundEvaluationPao.release();
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取语音评测录音文件路径
     */
    private void replySoundPath() {
        // The recording path is sent back through setResponseAsJson rather than as a RouteResult.
        setResponseAsJson(SoundEvaluationPao.getSoundPath());
    }

}
