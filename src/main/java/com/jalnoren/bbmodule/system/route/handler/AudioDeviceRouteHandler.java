/*
 * Turns routed requests into calls on the native PlatformSystem bridge for the camera, vibration,
 * sound effects, voice recording and mute listening, and writes each outcome into the response
 * held by the RouteParams base. setRouteData picks a private handler from the request's method
 * string. Each handler reads its named parameters and checks them against emptiness or sentinel
 * defaults. It then calls PlatformSystem and sets one response: a boolean, an integer, a double,
 * or a RouteResult success or fail. Integer sound ids returned by playSound are what the pause,
 * resume, stop and volume routes take back as soundId.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.text.TextUtils;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;

/**
 * Describe：摄像头、声音相关API
 */
public class AudioDeviceRouteHandler extends RouteParams {

    public AudioDeviceRouteHandler(String path) {
        super(path);
    }

    @Override
    public void setRouteData(RouteRequest bbRouterRequest) {
        // This runs before the switch, so the base class has seen the request before any handler
        // below reads parameters through its getters.
        super.setRouteData(bbRouterRequest);
        // A method name with no matching case falls through without setting any response here.
        // Names must match exactly, including "getCamarePosition" and "isMuteListen", which map to
        // getCameraPosition and queryMuteListen.
        switch (bbRouterRequest.method) {
            case "hasCamera":
                hasCamera();
                break;
            case "canSwitchCamera":
                canSwitchCamera();
                break;
            case "switchCamera":
                switchCamera();
                break;
            case "getCamarePosition":
                getCameraPosition();
                break;
            case "isCameraOpen":
                isCameraOpen();
                break;
            case "openCamera":
                openCamera();
                break;
            case "closeCamera":
                closeCamera();
                break;
            case "vibrate":
                vibrate();
                break;
            case "playSound":
                playSound();
                break;
            case "soundDuration":
                getSoundDuration();
                break;
            case "pauseSound":
                pauseSound();
                break;
            case "resumeSound":
                resumeSound();
                break;
            case "stopSound":
                stopSound();
                break;
            case "stopAllSound":
                stopAllSound();
                break;
            case "pauseAllSound":
                pauseAllSound();
                break;
            case "resumeAllSound":
                resumeAllSound();
                break;
            case "changeAudioVolume":
                changeAudioVolume();
                break;
            case "canRecord":
                canRecord();
                break;
            case "startRecord":
                startRecord();
                break;
            case "stopRecord":
                stopRecord();
                break;
            case "playRecord":
                playRecord();
                break;
            case "recordAveragePower":
                getRecordAveragePower();
                break;
            case "stopPlayRecord":
                stopPlayRecord();
                break;
            case "startMuteListen":
                startMuteListen();
                break;
            case "stopMuteListen":
                stopMuteListen();
                break;
            case "isMuteListen":
                queryMuteListen();
                break;
        }
    }

    /**
     * 检查手机是否支持摄像头
     *
     */
    private void hasCamera() {
        setResponseBoolean(PlatformSystem.hasCamera());
    }

    /**
     * 检查是否可以切换前后摄像头
     *
     */
    private void canSwitchCamera() {
        setResponseBoolean(PlatformSystem.canSwitchCamera());
    }

    /**
     * 切换前后摄像头
     *
     */
    private void switchCamera() {
        // The -1 default marks a missing position. Only 0, 1 and 2 reach the native call, so
        // position 3 or an absent key yields fail.
        int position = getIntOrDefault("position", -1);
        if (position == 0 || position == 1 || position == 2) {
            PlatformSystem.switchCamera(position);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * 获取打开的摄像头的位置
     *
     */
    private void getCameraPosition() {
        setResponseInteger(PlatformSystem.getCamarePosition());
    }

    /**
     * 判断摄像头是否打开
     *
     */
    private void isCameraOpen() {
        setResponseBoolean(PlatformSystem.isCameraOpen());
    }

    /**
     * 打开摄像头,
     *
     */
    private void openCamera() {
        int position = getIntOrDefault("position", -1);
        // This accepts only 1 or 2, narrower than switchCamera's 0 to 2, so position 0 fails here.
        // The two zero arguments are passed to the native call as fixed values.
        if (position == 1 || position == 2) {
            PlatformSystem.openCamera(position, 0, 0);
            setResponseObject(RouteResult.success());
        } else {
            setResponseObject(RouteResult.fail());
        }
    }

    /**
     * 关闭摄像头
     *
     */
    private void closeCamera() {
        // Any result of the native call is not read, and the response is always success; the same
        // holds for the other no-argument action routes below.
        PlatformSystem.closeCamera();
        setResponseObject(RouteResult.success());
    }

    /**
     * 手机震动
     *
     */
    private void vibrate() {
        PlatformSystem.vibrate();
        setResponseObject(RouteResult.success());
    }

    /**
     * 播放 soundName 表示音效名称，isLoop表示是否循环播放
     *
     */
    private void playSound() {
        String soundName = getString("soundName");
        boolean isLoop = getBoolean2("isLoop");
        // An absent or empty soundName fails before any native call. Otherwise the response is the
        // integer id from playSound, to be passed later as soundId.
        if (TextUtils.isEmpty(soundName)) {
            setResponseObject(RouteResult.fail());
        } else {
            int soundId = PlatformSystem.playSound(soundName, isLoop);
            setResponseInteger(soundId);
        }
    }

    /**
     * 获取音频的时长，需要传的参数soundName 表示音效名称
     *
     */
    private void getSoundDuration() {
        String soundName = getString("soundName");
        // An empty name fails as in playSound; otherwise the float duration is widened to double
        // for the response.
        if (TextUtils.isEmpty(soundName)) {
            setResponseObject(RouteResult.fail());
        } else {
            float duration = PlatformSystem.soundDuration(soundName);
            setResponseDouble(duration);
        }
    }

    /**
     * 暂停声音，需要传参数音频id
     *
     */
    private void pauseSound() {
        int soundId = getIntOrDefault("soundId", -1);
        // -1 is the missing-key sentinel, so a caller that sends soundId -1 explicitly also gets
        // fail.
        if (soundId == -1) {
            setResponseObject(RouteResult.fail());
        } else {
            PlatformSystem.pauseSound(soundId);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 恢复暂停的声音
     *
     */
    private void resumeSound() {
        int soundId = getIntOrDefault("soundId", -1);
        // Same -1 sentinel rule as pauseSound.
        if (soundId == -1) {
            setResponseObject(RouteResult.fail());
        } else {
            PlatformSystem.resumeSound(soundId);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 停止声音
     *
     */
    private void stopSound() {
        int soundId = getIntOrDefault("soundId", -1);
        // Same -1 sentinel rule as pauseSound.
        if (soundId == -1) {
            setResponseObject(RouteResult.fail());
        } else {
            PlatformSystem.stopSound(soundId);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 停止所有播放的声音
     *
     */
    private void stopAllSound() {
        PlatformSystem.stopAllSound();
        setResponseObject(RouteResult.success());
    }

    /**
     * 暂停全部播放中的声音
     *
     */
    private void pauseAllSound() {
        PlatformSystem.pauseAllSound();
        setResponseObject(RouteResult.success());
    }

    /**
     * 继续播放暂停的声音
     *
     */
    private void resumeAllSound() {
        PlatformSystem.resumeAllSound();
        setResponseObject(RouteResult.success());
    }

    /**
     * 改变音量，需要传的参数是音量大小,和soundId
     *
     */
    private void changeAudioVolume() {
        int soundId = getIntOrDefault("soundId", -1);
        double volume = getDoubleOrDefault("volume", -1.0d);
        // Both values use -1 sentinels. Volume is compared exactly against -1.0, so any other
        // number, even a negative one, passes this check.
        if (soundId == -1 || volume == -1.0d) {
            setResponseObject(RouteResult.fail());
        } else {
            // soundId is sent as its decimal string, so 7 becomes "7", and volume is narrowed from
            // double to float.
            PlatformSystem.changeAudioVolume("" + soundId, (float) volume);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 录音功能是否可用
     *
     */
    private void canRecord() {
        setResponseBoolean(PlatformSystem.canRecord());
    }

    /**
     * 开始录音，需要传入的参数 path 和 tempo
     *
     */
    private void startRecord() {
        String filePath = getString("path");
        double fre = getDoubleOrDefault("tempo", -1);
        double crf = getDoubleOrDefault("tempo", -1);
        double channels = getDoubleOrDefault("tempo", -1);
        // The call fails if the path is empty or any of the three values equals the -1 default.
        // Otherwise the path, two zeros and the three values narrowed to float go to startRecord
        // in that order.
        if (TextUtils.isEmpty(filePath) || fre == -1 || crf == -1 || channels == -1) {
            setResponseObject(RouteResult.fail());
        } else {
            PlatformSystem.startRecord(filePath, 0, 0, (float) fre, (float) crf, (float) channels);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 停止录音
     *
     */
    private void stopRecord() {
        PlatformSystem.stopRecord();
        setResponseObject(RouteResult.success());
    }

    /**
     * 播放录音文件，传入的参数path（路径）
     *
     */
    private void playRecord() {
        String path = getString("path");
        // An empty path fails without calling playRecord.
        if (TextUtils.isEmpty(path)) {
            setResponseObject(RouteResult.fail());
        } else {
            PlatformSystem.playRecord(path);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 获取录音平均响度
     *
     */
    private void getRecordAveragePower() {
        float power = PlatformSystem.recordAveragePower();
        // The float power is widened to double, as in getSoundDuration.
        setResponseDouble(power);
    }

    /**
     * 停止播放录音
     *
     */
    private void stopPlayRecord() {
        PlatformSystem.stopPlayRecord();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开监听监听系统多媒体声音
     *
     */
    private void startMuteListen() {
        PlatformSystem.startMuteListen();
        setResponseObject(RouteResult.success());
    }

    /**
     * 停止监听系统多媒体声音
     *
     */
    private void stopMuteListen() {
        PlatformSystem.stopMuteListen();
        setResponseObject(RouteResult.success());
    }

    /**
     * 返回多媒体声音监听状态
     *
     */
    private void queryMuteListen() {
        setResponseBoolean(PlatformSystem.isMuteListen());
    }
}
