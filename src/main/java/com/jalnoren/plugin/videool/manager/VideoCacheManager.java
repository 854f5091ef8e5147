/*
 * Keeps everything in SpUtil under a fixed prefix plus the album or video id, so each album has
 * its own list entry and last-play entry. Lists are stored as Gson JSON, the last play as one
 * "id|position" string, and the downloaded-file lookup goes through DownloadManager with a hash of
 * the file name. updateAlbum removes the last-play entry so that a stale position is not used for
 * a changed list.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;

import java.util.List;

/**
 * 在线视频的本地记录：每个专辑的视频列表、最后播放的视频与位置，以及已缓存（下载完）的视频文件
 */
public class VideoCacheManager {

    private static final VideoCacheManager INSTANCE = new VideoCacheManager();

    private static final String LIST_KEY = "video_ol_list_";
    private static final String LAST_PLAY_KEY = "video_ol_last_play_";

    public static VideoCacheManager getInstance() {
        return INSTANCE;
    }

    public List<VideoItemBean> getLocalVideoList(String albumId) {
        String json = SpUtil.getString(LIST_KEY + albumId, "");
        // A missing entry comes back as null, not as an empty list.
        return TextUtils.isEmpty(json) ? null : new Gson().fromJson(json, new TypeToken<List<VideoItemBean>>() {
        }.getType());
    }

    public void saveVideoList(String albumId, List<VideoItemBean> list) {
        SpUtil.putString(LIST_KEY + albumId, new Gson().toJson(list));
    }

    /**
     * 专辑的列表变了：之前的播放记录不再用
     */
    public void updateAlbum(String albumId) {
        SpUtil.remove(LAST_PLAY_KEY + albumId);
    }

    /**
     * 最后播放的视频 id 与位置（毫秒）；没有时为 null
     */
    public Pair<String, Long> getLastPlayRecord(String albumId) {
        String record = SpUtil.getString(LAST_PLAY_KEY + albumId, "");
        // The record is split at its last bar, so an id that itself contains a bar stays whole:
        // "a|b|3400" gives the id "a|b" and position 3400. A record without a bar gives null.
        int split = record.lastIndexOf('|');
        if (split < 0) {
            return null;
        }
        return new Pair<>(record.substring(0, split), Long.parseLong(record.substring(split + 1)));
    }

    public void savePlayPosition(String albumId, String videoId, long position) {
        SpUtil.putString(LAST_PLAY_KEY + albumId, videoId + "|" + position);
    }

    /**
     * 视频已下载完的文件（阿里云地址的优先）；没有时为 null
     */
    public String getCachedVideoPath(VideoItemBean item) {
        // aliUrl is tried first, then url; an empty address or one without a slash is skipped.
        for (String url : new String[]{item.getAliUrl(), item.getUrl()}) {
            if (!TextUtils.isEmpty(url) && url.contains("/")) {
                // The download is looked up by the 32-character lowercase MD5 of the text after
                // the last slash, for example clip.mp4 for an address that ends in /clip.mp4.
                DownloadInfo info = DownloadManager.get().getIqyMvInfo(null, MD5.md5For32BitLowercase(url.substring(url.lastIndexOf("/") + 1)));
                if (info.state == DownloadInfo.STATE_FINISHED) {
                    // Only a finished download counts; its path joined with its file type is
                    // returned.
                    return info.path + info.fileType;
                }
            }
        }
        return null;
    }

    /**
     * 视频的文件已缓存：下次没有网络或用流量时先放它
     */
    public void markCached(VideoItemBean item) {
        // One flag per video id, stored apart from the album entries.
        SpUtil.putBoolean("video_ol_cached_" + item.getVideoId(), true);
    }
}
