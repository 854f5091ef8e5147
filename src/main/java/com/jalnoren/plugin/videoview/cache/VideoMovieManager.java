/*
 * Picks the bundled start video and its update time, limits the box refresh to once an hour, and
 * tracks download times for each movie. Times are stored as strings in the key chain, under a
 * fixed key or under the movie ID plus a suffix. They are read back through readKeyChainLong,
 * which gives 0 when a value is missing or not a number. A download is expected to store its start
 * time with putPendingMovTime; finishMovDownload then moves the finished file into place and
 * copies that pending time into the saved time.
 */
package com.jalnoren.plugin.videoview.cache;

import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.plugin.videoview.info.CacheInfo;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;

import java.io.File;

/**
 * Description：视频版本管理类 <br>
 */
public class VideoMovieManager {
    /**
     * Key chain entry holding the last time, in milliseconds, at which isBoxRefreshDue reported a
     * refresh as due.
     */
    private static final String boxTimeKey = "cbbpv_p_box";
    // 正在下载的时间key 后缀
    private static final String pendingMovTimeSuffix = "pvvwtbm_t";
    // 获取已保存的时间key 后缀
    private static final String savedMovTimeSuffix = "pvvctbm_t";

    /******************* 开始视频信息 *******************/


    /**
     * 获取开始视频
     */
    public static CacheInfo getStartMovie() {
        // Both candidates are built first so that either can serve as the fallback; each carries
        // the update time read from the manifest.
        CacheInfo zhStartMovieInfo = new CacheInfo("res/mov/jalnoren_start_zh.mp4", getZhUpdateTime());
        CacheInfo enStartMovieInfo = new CacheInfo("res/mov/jalnoren_start_en.mp4", getEnUpdateTime());
        // A "zh" language prefers the Chinese asset and any other language prefers English; if
        // only the other asset exists it is returned, and if neither exists the result is null.
        if (TextUtils.equals(UIUtil.getLanguage(), "zh")) {
            if (AssetsUtil.checkFileExist(App.get(), zhStartMovieInfo.path)) {
                return zhStartMovieInfo;
            } else if (AssetsUtil.checkFileExist(App.get(), enStartMovieInfo.path)) {
                return enStartMovieInfo;
            }
        } else {
            if (AssetsUtil.checkFileExist(App.get(), enStartMovieInfo.path)) {
                return enStartMovieInfo;
            } else if (AssetsUtil.checkFileExist(App.get(), zhStartMovieInfo.path)) {
                return zhStartMovieInfo;
            }
        }

        return null;
    }

    /**
     * 读取播小单上次记录的时间
     */
    private static long getBoxTime() {
        return readKeyChainLong(boxTimeKey);
    }

    /**
     * 判断播小单独立更新间隔是否到期
     */
    public static boolean isBoxRefreshDue() {
        boolean isRefreshDue = false;
        long currentTime = System.currentTimeMillis();
        long recordTime = getBoxTime();
        // More than one hour must have passed, strictly: with a recorded 1000 and a current
        // 3601000 the gap is exactly 3600000 and the result is false. With no stored value the
        // recorded time reads as 0, so the first call is due.
        if (currentTime - recordTime > 3600000L) {//当前时间距离上次记录时间超过1小时
            // The same call that reports true also stores the current time, so it restarts the
            // hour and an immediate second call returns false.
            KeyChainUtil.get().setKeyChain(boxTimeKey, "" + currentTime);
            isRefreshDue = true;
        }

        return isRefreshDue;
    }

    /**
     * 获取中文开始视频的更新时间
     */
    public static long getZhUpdateTime() {
        // A missing or non-numeric manifest value gives 0.
        long updateTime = readManifestLong("VIDEO_ZH_UPDATE_TIME");

        return updateTime;
    }

    /**
     * 获取英文开始视频的更新时间
     */
    public static long getEnUpdateTime() {
        long updateTime = readManifestLong("VIDEO_EN_UPDATE_TIME");

        return updateTime;

    }

    /****************** 结束视频信息 ********************/


    /**
     * 保存已下载完成视频的时间
     */
    public static void putSavedMovTime(String movieId, String time) {
        KeyChainUtil.get().setKeyChain(movieId + savedMovTimeSuffix, time + "");
    }


    /**
     * 获取已经保存的动画时间
     */
    public static long getSavedMovTime(String movieId) {
        long downTime = readKeyChainLong(movieId + savedMovTimeSuffix);
        return downTime;
    }


    /**
     * 视频开始下载更新保存当前时间
     */
    public static void putPendingMovTime(String movieId, String time) {
        KeyChainUtil.get().setKeyChain(movieId + pendingMovTimeSuffix, time + "");

    }

    /**
     * 获取正在下载的动画时间
     */
    public static long getPendingMovTime(String movieId) {
        long doingTime = readKeyChainLong(movieId + pendingMovTimeSuffix);
        return doingTime;
    }


    /**
     * 在下载正常完成后替换视频更新时间。
     */
    public static void finishMovDownload(String movieId) {

        String[] paths = new String[]{
                SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + movieId +
                        "/mov.mp4",
                SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + movieId +
                        "/mov2.mp4"
        };
        // A leftover temporary file is deleted before the finished download is moved into place.
        String tempPath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + movieId + "/mov2.tmp";
        boolean tempFileexist = SDCardUtil.checkFileExist(tempPath);
        if (tempFileexist) {
            SDCardUtil.deleteFile4SDCard(tempPath);
        }

        // Nothing is moved unless the second file exists; the old file is deleted first so the
        // rename target path is free.
        boolean isdwonloadExist = SDCardUtil.checkFileExist(paths[1]);
        if (isdwonloadExist) {


            if (SDCardUtil.checkFileExist(paths[0])) {
                SDCardUtil.deleteFile4SDCard(paths[0]);
            }

            // The saved time takes the pending time only after a successful rename, so it is
            // updated only once the new file sits at mov.mp4.
            boolean renameSuccess = new File(paths[1]).renameTo(new File(paths[0]));
            if (renameSuccess) {
                //替换时间
                putSavedMovTime(movieId, "" + getPendingMovTime(movieId));
            }
        }
    }


    private static long readKeyChainLong(String key) {
        long downTime = 0L;
        // Long.parseLong throws NumberFormatException for null as well as for malformed text, so
        // both cases leave the default of 0.
        String time = KeyChainUtil.get().getKeyChain(key);
        try {
            downTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return downTime;

    }

    private static long readManifestLong(String key) {
        long downTime = 0L;
        String time = ManifestUtil.getValueWithSubString(key);
        try {
            downTime = Long.parseLong(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return downTime;

    }


}
