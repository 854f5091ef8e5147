/*
 * Declares the reporting calls of one analytics back end: word videos and cards, course steps,
 * details, lists and clock-in pages, picture books, audio and video playback, downloads, play
 * errors, topic clicks, custom events, login, push tokens and shutdown. Many reports come in
 * pairs, one taking numeric ids and one taking String ids. Several pairs also differ in parameter
 * order, so moving a call from one overload to the other means re-checking each position, not just
 * the types. Most reports end with a Map of extra key-value data. The lifecycle and page callbacks
 * inherited from IBBAnalysis get default bodies here that only log under the bb_sharjah tag.
 */
package com.ralbetec.android.analysis.interfaces;

import android.content.Context;

import com.ralbetec.android.base.util.L;

import java.util.Map;

/**
 * Implementations must provide every abstract report below. Only the six inherited callbacks that
 * follow are defaulted in this interface.
 */
public interface IBBSharjahAnalysis extends IBBAnalysis {

    /**
     * IBBAiolosAnalysis and IBBUmengAnalysis default this same method, so a class implementing
     * this interface with either of them has to override it itself.
     */
    @Override
    default void onStart(Context context) {
        L.i("bb_sharjah", "onStart 空实现");
    }

    /**
     * Among the three sibling interfaces, only this one defaults onResume and onPause, so no clash
     * between default bodies arises for these two methods.
     */
    @Override
    default void onResume(Context context) {
        L.i("bb_sharjah", "onResume 空实现");
    }

    /**
     * The Context argument is not used. The body only writes one log line and returns.
     */
    @Override
    default void onPause(Context context) {
        L.i("bb_sharjah", "onPause 空实现");
    }

    /**
     * Logs the same way as onStart. Nothing in these defaults pairs the two calls or keeps any
     * state between them.
     */
    @Override
    default void onStop(Context context) {
        L.i("bb_sharjah", "onStop 空实现");
    }

    /**
     * The page name argument is ignored by the default body, which only logs.
     */
    @Override
    default void onPageStart(String pageName) {
        L.i("bb_sharjah", "onPageStart 空实现");
    }

    /**
     * Like onPageStart, the default does nothing with pageName beyond logging a fixed message.
     */
    @Override
    default void onPageEnd(String pageName) {
        L.i("bb_sharjah", "onPageEnd 空实现");
    }

    // 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
    void saveWordVideoEntry(
            int wordId,
            String wordNo,
            int moduleType,
            int courseId,
            int operation,
            int playNumber,
            int playDuration,
            int endPosition,
            long endTime,
            int playSpeed,
            int playVolume,
            int playClarity,
            Map<String, String> eventParam
    );
    //单词视频
    void saveWordVideoEntry(
            String wordId,
            String wordNo,
            int moduleType,
            int courseId,
            int operation,
            int playNumber,
            int playDuration,
            int endPosition,
            long endTime,
            int playSpeed,
            int playVolume,
            int playClarity,
            Map<String, String> eventParam);

    // 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
    void saveWordCardEntry(
            int wordCardId, String wordId, int moduleType, int operation,
            int flipNumber, int showDuration, int slideDirection, Map<String, String> eventParam);

    //单词卡片
    void saveWordCardEntry(
            String wordCardId, String wordId, int moduleType, int operation,
            int flipNumber, int showDuration, int slideDirection, Map<String, String> eventParam
    );

    /**
     * The numeric overload keeps courseId as long. In the String overload every field up to
     * playDuration becomes a String, while endTime and isWifi stay int, so those two are passed
     * the same way in both.
     */
    void saveCourseStepEntry(long courseId,
                                     int stepId,
                                     int videoAutoPlay,
                                     int operation,
                                     int playNumber,
                                     int playDuration,
                                     int endTime,
                                     int isWifi, Map<String, String> eventParam);

    //课程步骤分析
    void saveCourseStepEntry(String courseId,
                                     String stepId,
                                     String videoAutoPlay,
                                     String operation,
                                     String playNumber,
                                     String playDuration,
                                     int endTime,
                                     int isWifi, Map<String, String> eventParam);

    //课程详情入口分析
    void saveCourseDetailEntry(long courseId, int courseUnitId, int videoAutoPlay,
                                       int screenDirection, int playNumber, int playDuration, int isFullScreen, int entryInfo, Map<String, String> eventParam);

    //课程详情入口分析
    void saveCourseDetailEntry(String courseId, String courseUnitId, String videoAutoPlay,
                                       String screenDirection, String playNumber, String playDuration, int isFullScreen, int shareInfo, Map<String, String> eventParam);

    //课程列表
    void saveCourseListEntry(long courseId, int courseUnitId, int operation, Map<String, String> eventParam);

    //课程列表
    void saveCourseListEntry(String courseId, String courseUnitId, String operation, Map<String, String> eventParam);

    /**
     * In the numeric overload only shareDate is already a String. The String overload turns the
     * other six leading fields into Strings, keeping the same order.
     */
    void saveCourseClockEntry(long lCourseId, int iDayIndex, int iIntoType, int operation,
                                      int cogQuestionNum, int questionNum, String shareDate, Map<String, String> eventParam);
    //课程打卡页
    void saveCourseClockEntry(String lCourseId, String iDayIndex, String iIntoType, String operation,
                                      String cogQuestionNum, String questionNum, String shareDate, Map<String, String> eventParam);

    /**
     * Takes the page number as a String, with the extra data map as its only other argument. No
     * numeric overload is declared.
     */
    void saveLightCourseClickEntry(String pageNo, Map<String, String> map);

    //绘本阅读记录
    void addPictureBookRecord(int bookId, int courseId, int moduleType, int operation, int pageNumber,
                              long readDuration, int readMode, int readSpeed, int endPage, int readTimes,
                              Map<String, String> eventParam);

    //绘本阅读记录
    void addPictureBookRecord(String bookId, String courseId, String moduleType, String operation, int pageNumber,
                              long readDuration, int readMode, int readSpeed, int endPage, int readTimes,
                              Map<String, String> eventParam);

    /**
     * Unlike most reports here, the audio entry calls take no extra data map. The two overloads
     * differ only in the type of audioId.
     */
    void saveUserAudioEntry(int audioId, String audioName, String audioSource, String operation);

    void saveUserAudioEntry(String audioId, String audioName, String audioSource, String operation);

    /**
     * Mirrors saveUserAudioEntry for video. The overloads differ only in whether videoId is an int
     * or a String.
     */
    void saveUserVideoEntry(int videoId, String videoName, String videoSource, String operation);

    void saveUserVideoEntry(String videoId, String videoName, String videoSource, String operation);

    /**
     * This overload orders the leading fields audioId, courseId, audioType. The String overload
     * orders them audioId, audioType, courseId, with audioType still an int. A caller moving
     * between the two must therefore reorder the second and third arguments as well as change
     * their types.
     */
    void playAudioCount(int audioId, int courseId, int audioType, String audioTitle,
                                 String audioSource, int audioStatus, long audioTime,
                                 int audioPlayType, long position, int playSpeed, int playTimes,  int completeType
            ,Map<String, String> eventParam);

    /**
     * audioStatus and audioPlayType become Strings here. audioTime, position, playSpeed, playTimes
     * and completeType keep the numeric types of the other overload.
     */
    void playAudioCount(String audioId, int audioType, String courseId, String audioTitle,
                                String audioSource, String audioStatus, long audioTime,
                                String audioPlayType, long position, int playSpeed, int playTimes, int completeType
            ,Map<String, String> eventParam);

    /**
     * Both playVideoCount overloads start with a String videoId, so the compiler chooses between
     * them by the second argument. An int courseId selects this one and a String courseId selects
     * the other. In both, the fifteenth slot is an int, named VideoSound here and VideoLength in
     * the other.
     */
    void playVideoCount(String videoId, int courseId, int videoType, int videoUrlType, String videoName,
                                 String videoSource, int videoStatus,
                                 int videoPlayType,
                                 long videoTimes, int playSpeed, long position, int completeType, int playingEdtion,
                                 int playTimes, int VideoSound, Map<String,String> eventParam
            );

    //临时播放视频
    void temporaryPlayVideoCountToReport(String id, String videoCategory, String courseId, int videoSpecification,
                                                String videoName, String videoSource, String videoStatus, String videoSound, String isCompleted,
                                                 long videoTime, String playingEdtion, long position, int resourceSource, int networkType,
                                                 int playNumber, int width, int height, Map<String, String> eventParam);

    /**
     * The numeric overload orders the leading fields videoId, courseId, videoType. The String
     * overload orders them videoId, modeType, courseId. In both, videoSoundMode stays an int in
     * fourth position.
     */
    void playVideoSoundModeCount(int videoId, int courseId, int videoType,
                                          int videoSoundMode, String videoName, String videoSource, int videoStatus,
                                          long videoTime, long position, int playSpeed, int completeType,int playTimes
            ,Map<String, String> eventParam);

    /**
     * videoStatus becomes a String here. videoTime, position, playSpeed, completeType and
     * playTimes keep the numeric types and the order of the other overload.
     */
    void playVideoSoundModeCount(String videoId,String modeType,String courseId,
                                         int videoSoundMode, String videoName, String videoSource, String videoStatus,
                                         long videoTime, long position, int playSpeed, int completeType,int playTimes
            ,Map<String, String> eventParam);

    /**
     * Compared with the other playVideoCount, courseId, videoUrlType, videoStatus, videoPlayType
     * and playSpeed become Strings. videoType stays an int, and all sixteen positions keep the
     * same order.
     */
    void playVideoCount(String videoId, String courseId, int videoType, String videoUrlType, String videoName, String videoSource, String videoStatus,
                                 String videoPlayType, long videoTimes, String playSpeed, long position,
                                 int completeType, int playingEdtion,  int playTimes, int VideoLength, Map<String, String> eventParam
            );

    /**
     * Both error-report overloads keep the same argument order. Only videoId and courseId switch
     * between int and String.
     */
    void videoPlayError(int videoId, int courseId, String videoName, String platform, String errorInfo,
                                              Map<String, String> eventParam);

    void videoPlayError(String videoId, String courseId, String videoName, String platform, String errorInfo,
                                Map<String, String> eventParam);

    /**
     * Has the same shape as videoPlayError, with audioTitle in the place of videoName.
     */
    void audioPlayError(int audioId, int courseId, String audioTitle, String platform, String errorInfo,
                                              Map<String, String> eventParam);

    void audioPlayError(String audioId, String courseId, String audioTitle, String platform, String errorInfo,
                                Map<String, String> eventParam);

    //媒体搜索
     void mediaToSearch(String keyword, Map<String, String> eventParam);

    //上传开发历史
    void uploadDevelopmentHistory();

    /**
     * Takes an int type, while saveUserUsageEntry takes a long one. Neither takes an extra data
     * map.
     */
    void saveUserDistanceEntry(int type, int num);

    /**
     * An int argument widens to the long type parameter without a cast, so int constants can be
     * passed here unchanged.
     */
    void saveUserUsageEntry(long type, int num);

    //视频下载
    void videoDownloadCount(int videoId, int courseId,String videoName, String videoSource,  int videoType,
                                    int downloadTimes, long videoSize, long videoLength,
                                    int videoSelectedDefinition,Map<String, String> eventParam);

    //视频下载
    void videoDownloadCount(String videoId, String videoType,String courseId, String videoName, String videoSource,
                                    String downloadTimes, long videoSize, long videoLength,
                                    int downloadType, Map<String, String> eventParam);


    //音频下载
    void audioDownloadCount(int audioId, int courseId,String videoName, String videoSource,
                                    int downloadTimes, long videoSize, long videoLength,
                                    int videoSelectedDefinition,Map<String, String> eventParam);

    //音频下载
    void audioDownloadCount(String audioId, String audioType, String courseId, String videoName, String videoSource,
                                    long videoSize, long videoLength,
                                    int downloadType, Map<String, String> eventParam);

    /**
     * 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
     * @param topicId 选题技巧音频，课程id
     * @param courseId 选题技巧音频，从哪个课程进入
     * @param extensionData
     */
    void topicClick(int topicId,int courseId, Map<String, String> extensionData);

    /**
     * 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
     */
      void topicClick(String topicId, String courseId, Map<String, String> eventParam);

    /**
     * 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
     * @param extensionData
     */
     void audioTopicClick(int topicId, Map<String, String> extensionData);

    /**
     * 拓展数据 = {"eventKey1":"eventValue1","eventKey2":"eventValue2"} 字符串格式
     */
    void audioTopicClick(String topicId, Map<String, String> eventParam);

    /**
     *
     * @param eventStr 自定义事件
     * @param eventParams 自定义数据 可以为null
     */
    void customEventsReport(String eventStr, Map<String,String> eventParams);

    /**
     *
     * @param eventStr 自定义事件
     * @param wechatRegisterStatus 0：未登录微信；1：登陆微信
     * @param eventParams 自定义数据 可以为null
     */
    void customEventsReport(String eventStr, boolean wechatRegisterStatus,
                                  Map<String, String> eventParams);


    /**
     * 用户登录action
     * @param uid 账号id
     */
    void loginAction(long uid);

    /**
     * 微信账号登录状态变化
     */
    void accountLoginStatusChange();

    /**
     * 更新用户标识
     * @param uid 用户id
     * @param tagName 用户标识名称
     * @param tag 用户标识
     */
    void updateUserTag(long uid, String tagName, Map<String,String> tag);

    /**
     *
     * @param eventStr 自定义事件
     * @param isReadSuccess 读取进度是否成功
     * @param wechatRegisterStatus 用户是否登录微信
     * @param hasAudioPlay 是否播放过音频
     * @param timeLengthOfAudioPlayed 播放过的音频时长
     * @param extensionData 自定义数据 可以为null
     */
    void customEventsReportWithTime(String eventStr, boolean isReadSuccess, boolean wechatRegisterStatus,
                                          long hasAudioPlay, int timeLengthOfAudioPlayed, Map<String, String> extensionData);

    /**
     *
     * @param eventStr 自定义事件
     * @param isReadSuccess 读取进度是否成功
     * @param wechatRegisterStatus 用户是否登录微信
     * @param numOfKeyDemoInvoked 调用过的要点demo数量
     * @param numOfReadPage 已读取的页面数量
     * @param totalCountOfKeyDemo 要点demo总数
     * @param readSpeedOfPage 读取页面速度
     * @param countOfUserVisit 用户访问次数
     * @param extensionData 自定义数据 可以为null
     */
    void customEventsReportWithReadInfo(String eventStr,  boolean isReadSuccess, boolean wechatRegisterStatus,
                                              int numOfKeyDemoInvoked, long numOfReadPage, int totalCountOfKeyDemo, int readSpeedOfPage, int countOfUserVisit, int extraCount, Map<String, String> extensionData);
    /**
     *
     * @param eventStr 自定义事件
     * @param isReadSuccess 读取进度是否成功
     * @param wechatRegisterStatus 用户是否登录微信
     * @param numOfKeyDemoInvoked 调用过的要点demo数量
     * @param numOfReadPage 已读取的页面数量
     * @param totalCountOfKeyDemo 要点demo总数
     * @param readSpeedOfPage 读取页面速度
     * @param extensionData 自定义数据 可以为null
     */
    void customEventsReportWithReadInfo(String eventStr, boolean isReadSuccess, boolean wechatRegisterStatus,
                                              int numOfKeyDemoInvoked, long numOfReadPage, String totalCountOfKeyDemo, int readSpeedOfPage, Map<String, String> extensionData);
    /**
     *
     * @param eventStr 自定义事件
     * @param extensionData 自定义数据 可以为null
     */
    void customReport(String eventStr, Map<String,String> extensionData);


    /**
     *
     * @param appId             小程序id(gh_xxx)
     * @param path              小程序页面路径（例如：pages/com/indexPage.html）
     * @param source            "0"：运营上报 "1"：用户控件上报
     * @param extensionData     自定义数据 可以为null
     */
    void openToMiniProgram(String appId, String path, String source, Map<String,String> extensionData);

    /**
     * 获取设备初始化信息
     */
    String getDeviceInitInfo();

    /**
     * 结束统计，完成后回调
     */
    void analyticsTerminate(IEasyExitCallBack onExitCallback);
    /**
     * Unlike analyticsTerminate, this variant takes no IEasyExitCallBack, so nothing in its
     * signature reports when it has finished.
     */
    void forceAnalyticsTerminate();

    /**
     * 提交推送token
     */
    void submitToken(String token, int tokenType);

    /**
     * 提交推送被点击
     */
    void submitPushClick(String token);

    /**
     * Has the same signature as IBBAiolosAnalysis.setMsaData. A class implementing both interfaces
     * satisfies the two with one method, as it also does for loginAction, updateUserTag and
     * getDeviceInitInfo.
     */
    void setMsaData(String aaid, String vaid, String oaid);

    /**
     * 重置开发历史专辑信息map
     */
    void resetCheckDevelopmentHistroyAlbumInfoMap();
}
