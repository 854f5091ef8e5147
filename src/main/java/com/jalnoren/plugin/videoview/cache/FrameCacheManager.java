/*
 * Produces a first-frame PNG for the startup video and reports completion once to a listener.
 * resolveMoviePath picks the video: a per-language SD card copy when storage permission is granted
 * and that copy is at least as new as the start movie, otherwise the start movie's own path.
 * createCacheFrame then, in a ThreadManager task, hashes the video and names the cache file after
 * its MD5. It extracts frame 0 only when that file is missing and fewer than three attempts are
 * counted for this app version. getCachedBitmap reads the file recorded in cachePath.
 */
package com.jalnoren.plugin.videoview.cache;

import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.listeners.CreateCacheFrameListener;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.plugin.videoview.info.CacheInfo;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;

import java.io.File;

/**
 * Description :  缓存帧相关 <br>
 */

public class FrameCacheManager {

    private static final String TAG = "处理缓存帧";
    private static final String CREATE_TIME_KEY = "CREATE_CACHE_FRAME_TIME";
    /**
     * Attempts allowed per app version; the counter key includes the version code, so a new
     * version starts counting again from zero.
     */
    private static final int MAX_CREATE_TIMES = 3;

    private static FrameCacheManager instance;

    private String cachePath;
    //视频来源：false：sd卡，true：asset
    private boolean isAsset;
    //是否已完成回调
    private boolean callbackDone;

    /**
     * Reads the attempt count that generateFrame's delayed task stores for the current version
     * code.
     */
    private boolean reachedCreateLimit() {
        int times = SpUtil.getInt(CREATE_TIME_KEY + App.getAppInfo().getVersionCode(), 0);
        return times >= MAX_CREATE_TIMES;
    }

    /**
     * 获取当前选语言视频sd路径
     */
    public String resolveMoviePath() {
        String curLanguage = UIUtil.getLanguage();
        CacheInfo curInfo = VideoMovieManager.getStartMovie();
        if (PermissionUtil.hasPermission("android.permission.WRITE_EXTERNAL_STORAGE")) {
            VideoMovieManager.finishMovDownload(curLanguage);
            //当前语言SD卡视频地址
            String moviePath = SDCardUtil.getSDPATH() + "com.ralbetec.jalnoren/mov/" + curLanguage + "/" + "mov" + ".mp4";
            // With no start movie the trial timestamp is 0, so any existing SD copy wins.
            long trialTimeStamp = curInfo != null ? curInfo.timestamp : 0L;
            //当前语言SD卡下载时间
            long timeStamp = VideoMovieManager.getSavedMovTime(curLanguage);
            BBLogUtil.e("VideoView", "curTimeStamp：" + timeStamp + ",localTimeStamp:" + trialTimeStamp);
            // Example: a saved time of 1000 against a start-movie time of 900 selects the SD file;
            // a saved time of 800 falls back to the start movie path.
            if (SDCardUtil.checkFileExist(moviePath) && timeStamp >= trialTimeStamp) {
                return moviePath;
            }
        }
        return curInfo != null ? curInfo.path : null;
    }

    public static FrameCacheManager getInstance() {
        if (instance == null) {
            synchronized (FrameCacheManager.class) {
                instance = new FrameCacheManager();
            }
        }
        return instance;
    }

    /**
     * 视频生成首帧缓存图片<br>
     * 规则：视频第一帧图片以md5为名称，保存至外部缓存目录，已存在则不再生成
     */
    public void createCacheFrame(final CreateCacheFrameListener listener) {
        // Reset on each call so this run's listener can be notified, and only once, by whichever
        // path below finishes first.
        callbackDone = false;
        ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                try {
                    String videoPath = resolveMoviePath();
                    if (TextUtils.isEmpty(videoPath)) {
                        notifyComplete(listener);
                        return;
                    }

                    String md5;
                    BBLogUtil.e(TAG, "获取md5开始");
                    // Paths starting with res are read from the APK assets rather than the file
                    // system; isAsset tells generateFrame which data source to use.
                    if (videoPath.startsWith("res")) {
                        isAsset = true;
                        // 获取MD5
                        md5 = BBFileUtil.getInputStreamMD5(App.get().getAssets().open(videoPath));
                    } else {
                        md5 = BBFileUtil.getFileMD5(new File(videoPath));
                    }
                    BBLogUtil.e(TAG, "获取md5结束");

                    if (TextUtils.isEmpty(md5)) {
                        //没有视频素材
                        notifyComplete(listener);
                        return;
                    }

                    //缓存地址
                    cachePath = App.get().getExternalCacheDir() + "/cacheframe/" + md5 + ".png";
                    // An existing file means a frame was already made for this exact video
                    // content, since the name is the content's MD5.
                    if (BBFileUtil.checkFile(cachePath) || reachedCreateLimit()) {
                        //缓存已生成或达到创建图片上限
                        notifyComplete(listener);
                        return;
                    }

                    //尝试生成缓存
                    generateFrame(listener, videoPath);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception, including one thrown from generateFrame, still completes the
                    // listener so the caller is not left waiting.
                    notifyComplete(listener);
                }
            }
        });
    }

    /**
     * 生成缓存
     */
    private void generateFrame(final CreateCacheFrameListener listener, String videoPath) throws Exception {

        // Three seconds after an attempt starts, counts it (capped at MAX_CREATE_TIMES) and
        // completes the listener if extraction has not, so a slow extraction still lets the caller
        // go on.
        UIUtil.postTaskDelay(new Runnable() {
            @Override
            public void run() {
                String key = CREATE_TIME_KEY + App.getAppInfo().getVersionCode();
                int times = SpUtil.getInt(key, 0);
                if (times < MAX_CREATE_TIMES) {
                    SpUtil.putInt(key, ++times);
                }
                notifyComplete(listener);
            }
        }, 3000);

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        if (isAsset) {
            BBLogUtil.e("assets = " + videoPath);
            AssetFileDescriptor fileD = App.get().getAssets().openFd(videoPath);
            // Asset videos sit inside the APK, so they must be addressed by descriptor, start
            // offset and length.
            retriever.setDataSource(fileD.getFileDescriptor(), fileD.getStartOffset(), fileD.getLength());
        } else {
            BBLogUtil.e("sdcard = " + videoPath);
            retriever.setDataSource(videoPath);
        }

        //生成缓存
        BBFileUtil.savePNG(retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC), cachePath);
        // Completes the listener right after the PNG is written, unless the delayed task already
        // did.
        notifyComplete(listener);
    }

    private void notifyComplete(CreateCacheFrameListener listener) {
        // callbackDone limits the callback to one call per createCacheFrame run, even though
        // several paths try to send it.
        if (listener != null && !callbackDone) {
            callbackDone = true;
            listener.onCreateComplete();
        }
    }

    public Bitmap getCachedBitmap() {
        // Returns null until a createCacheFrame run has computed a cache path; after that it reads
        // the last computed path, even if no PNG was written there.
        return TextUtils.isEmpty(cachePath) ? null : BitmapUtil.getBitmapFromPath(cachePath);
    }

}
