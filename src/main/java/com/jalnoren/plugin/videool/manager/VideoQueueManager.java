/*
 * Keeps the ordered list of videos for one album and decides which video plays and from where.
 * loadVideoList fetches the list from the server, or uses local data when offline. updateVideoList
 * then picks the list and start index by network type, filters by job category and calls
 * playByIndex. playByIndex prefers a finished local download; otherwise it checks the network and
 * traffic verification and asks the server for a fresh address through loadVideoInfo. The result
 * goes to playVideo, which starts a download and hands the URL over at once. Every outcome reaches
 * the VideoQueueListener, so set it before loading or playing, since it is called without a null
 * check.
 */
package com.jalnoren.plugin.videool.manager;

import android.text.TextUtils;
import android.util.Pair;

import com.jalnoren.app.App;
import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugin.videool.api.VideoRepository;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.jalnoren.plugin.videool.tips.VideoErrorTips;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.UrlUtil;
import com.jalnoren.utils.downloadutils.DownloadInfo;
import com.jalnoren.utils.downloadutils.DownloadManager;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.bbnetwork.BBResponseObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Desc: 当前页面播放的视频管理
 */
public class VideoQueueManager {

    /**
     * Robust patch hook: each guarded method first calls PatchProxy, and if a loaded patch reports
     * isSupported, the patch's result is used and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 视频列表
     */
    private List<VideoItemBean> videoList = new ArrayList<>();
    /**
     * Position in videoList of the current video. updateVideoList and playByIndex set it;
     * getCurrentVideo and the verification retry read it.
     */
    private int currentIndex;
    private VideoQueueListener listener;

    /**
     * 专辑id
     */
    private String albumId;
    /**
     * When non-empty, only videos whose job category equals this value are kept, and reaching the
     * end of the list finishes unless loop is set.
     */
    private String jobCategory;
    /**
     * Read only when jobCategory is set; with no category the queue always wraps back to the first
     * video.
     */
    private boolean loop;

    /**
     * The latest video info request, kept so that a newer request can cancel it.
     */
    private Disposable requestDisposable;

    /**
     * 构造函数
     */
    public VideoQueueManager(String id, String category, boolean loop_) {
        albumId = id;
        jobCategory = category;
        loop = loop_;
    }

    /**
     * Desc:获取视频md5 key
     * 返回  String
     */
    private String md5FileName(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "if(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String res = null;
        // The key is the lowercase 32-hex MD5 of the text after the last slash. Example:
        // "a/b/clip.mp4" hashes "clip.mp4". A null, empty or slash-free URL gives null, and
        // getDownloadedPath treats null as not downloaded.
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            String name = url.substring(url.lastIndexOf("/") + 1);
            res = MD5.md5For32BitLowercase(name);
        }
        return res;
    }

    /**
     * Desc:拉取视频列表，无网络时使用本地列表
     * 返回  void
     */
    public void loadVideoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "for()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no active network, the list is rebuilt from local data alone through
        // updateVideoList(null).
        if (!NetUtil.isNetActive()) {
            updateVideoList(null);
            return;
        }
        AnalysisManager.recordEvent("D6CA4A76A5564BBFED61845790B53F64");
        String videoUrl = UrlUtil.getVideoUrl();
        // The request runs on the io scheduler and the callbacks below run on the main thread.
        VideoRepository.getInstance().getVideoList(videoUrl, albumId, "zh")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseRespBean<List<VideoItemBean>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSuccess(BaseRespBean<List<VideoItemBean>> respVideoArr) {
                        if (PatchProxy.proxy(new Object[]{respVideoArr}, this, changeQuickRedirect, false, "do(BaseRespBean)", new Class[]{BaseRespBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(respVideoArr);
                        BBLogUtil.i("VideoQueueManager", new Gson().toJson(respVideoArr));
                        // An unsuccessful response falls back to local data through
                        // updateVideoList(null), as the offline path does.
                        if (respVideoArr != null && respVideoArr.isSuccess()) {
                            updateVideoList(respVideoArr.getData());
                            AnalysisManager.recordEvent("07C038067B05F32FF159F410E4C7A01B");
                        } else {
                            updateVideoList(null);
                            UmengAnalytics.get().sendEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", "videolist response code:" + respVideoArr.getStatus());
                        }

                    }

                    @Override
                    public void onFail(Response<BaseRespBean<List<VideoItemBean>>> response, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{response, e}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(response, e);
                        // The fallback is wrapped, so an exception from it or from the analytics
                        // call is only printed and does not escape the observer.
                        try {
                            updateVideoList(null);
                            UmengAnalytics.get().sendEvent("A26859EEA87AD3BA41B314AA2BA2E7C2", e.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Desc:刷新视频列表
     * 返回  void
     */
    private void updateVideoList(List<VideoItemBean> respVideoList) {
        if (PatchProxy.proxy(new Object[]{respVideoList}, this, changeQuickRedirect, false, "do(List)", new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        List<VideoItemBean> shouldUseList = new ArrayList<>();
        List<VideoItemBean> localAll = VideoCacheManager.getInstance().getLocalVideoList(albumId);
        int playIndex = 0;
        if (NetUtil.isWiFiActive()) {
            // On Wi-Fi, a missing list on either side or two different sizes count as out of step.
            // The server list is used if it is non-empty, the album is updated and play starts at
            // index 0.
            if (localAll == null || respVideoList == null || localAll.size() != respVideoList.size()) {
                // 本地数据和响应都存在的，优先响应数据
                if (respVideoList != null && !respVideoList.isEmpty()) {
                    shouldUseList.addAll(respVideoList);
                } else if (localAll != null && !localAll.isEmpty()) {
                    shouldUseList.addAll(localAll);
                }
                //更新视频列表
                VideoCacheManager.getInstance().updateAlbum(albumId);
            } else {
                // 这里数据一致，如果之前播放过，优先播放之前的Id
                shouldUseList.addAll(respVideoList);
                // Equal sizes are taken as the same list, so the last played video id is looked up
                // and play starts at that video. If the id is no longer present, the index stays
                // 0.
                Pair<String, Long> pair = VideoCacheManager.getInstance().getLastPlayRecord(albumId);
                if (pair != null && !TextUtils.isEmpty(pair.first)) {
                    // 说明之前播放过
                    String lastVideoId = pair.first;
                    for (int i = 0; i < shouldUseList.size(); i++) {
                        if (lastVideoId.equals(shouldUseList.get(i).getVideoId())) {
                            playIndex = i;
                            long currentPlayedPosition = pair.second;
                            break;
                        }
                    }
                }
            }
        } else if (NetUtil.isUseTraffic()) {
            //优先使用视频列表
            if (respVideoList != null && !respVideoList.isEmpty()) {
                shouldUseList.addAll(respVideoList);
            } else if (localAll != null && !localAll.isEmpty()) {
                shouldUseList.addAll(localAll);
            }
            // On metered traffic, play starts at the first video that has a cached path, and stays
            // at 0 if none does. Example: cached paths only at positions 2 and 4 give index 2.
            for (int i = 0; i < shouldUseList.size(); i++) {
                VideoItemBean item = shouldUseList.get(i);
                String videoPath = VideoCacheManager.getInstance().getCachedVideoPath(item);
                if (!TextUtils.isEmpty(videoPath)) {
                    playIndex = i;
                    break;
                }
            }
        } else {
            // With neither Wi-Fi nor metered traffic, only videos with a cached path are kept, so
            // the list can shrink to empty and end in the failure branch below.
            if (respVideoList != null && !respVideoList.isEmpty()) {
                for (int i = 0; i < respVideoList.size(); i++) {
                    VideoItemBean item = respVideoList.get(i);
                    if (!TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedVideoPath(item))) {
                        shouldUseList.add(item);
                    }
                }
            } else if (localAll != null && !localAll.isEmpty()) {
                for (int i = 0; i < localAll.size(); i++) {
                    VideoItemBean item = localAll.get(i);
                    if (!TextUtils.isEmpty(VideoCacheManager.getInstance().getCachedVideoPath(item))) {
                        shouldUseList.add(item);
                    }
                }
            }
        }

        //按分类筛选视频列表
        videoList.clear();
        if (!shouldUseList.isEmpty()) {
            // If no video matches the category, the listener still receives an empty list and
            // playByIndex returns without playing; the failure branch is not reached.
            if (!TextUtils.isEmpty(jobCategory)) {
                for (VideoItemBean videoItemBean : shouldUseList) {
                    if (TextUtils.equals(jobCategory, videoItemBean.getJobCtegory())) {
                        videoList.add(videoItemBean);
                    }
                }
                // Filtering moves positions, so an index found earlier could point at a different
                // video; play starts at 0. Example: resume index 3 in a list filtered down to 2
                // items becomes 0.
                playIndex = 0;
            } else {
                videoList.addAll(shouldUseList);
            }
            // currentIndex is set before the listener hears of the list, and playByIndex sets it
            // again after its bounds check.
            currentIndex = playIndex;
            listener.onVideoListLoaded(videoList);
            playByIndex(playIndex);
            // 保存最新的视频列表到本地
            if (respVideoList != null && !respVideoList.isEmpty()) {
                // Only a non-empty server list is saved, so offline or failed loads never
                // overwrite the stored list with a local or filtered copy.
                VideoCacheManager.getInstance().saveVideoList(albumId, respVideoList);
            }
        } else {
            // With nothing to show, the tip tells apart no network and a load failure before the
            // listener is notified.
            if (!NetUtil.isNetActive()) {
                VideoErrorTips.getInstance().showNoNetwork(App.get());
            } else {
                VideoErrorTips.getInstance().showLoadFailed(App.get());
            }
            listener.onLoadFailed();
        }
    }

    /**
     * Desc:播放下一个
     * 返回  void
     */
    public void playNext(int lastPlayIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastPlayIndex)}, this, changeQuickRedirect, false, "if(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: with 3 videos and lastPlayIndex 2, nextIndex is 3, which is the end. A category
        // queue without loop then calls onFinished; any other queue wraps to 0. An index already
        // past the end is left to playByIndex, which resets it to 0.
        int nextIndex = ++lastPlayIndex;
        if (nextIndex == getVideoList().size()) {
            //播放完队列
            if (!TextUtils.isEmpty(jobCategory) && !loop) {
                //回到列表
                listener.onFinished();
                return;
            } else {
                //自动循环
                nextIndex = 0;
            }
        }
        listener.onIndexChanged(nextIndex);
        playByIndex(nextIndex);
    }

    /**
     * Desc:获取已下载视频的本地路径
     * 返回  String
     */
    private String getDownloadedPath(String key) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, "for(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty key, which comes from a URL with no slash, counts as not downloaded.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        DownloadInfo iqyMvInfo = DownloadManager.get().getIqyMvInfo(null, key);
        // Only download state 5 yields a file, built as the stored path with the file type
        // appended. Any other state returns null, so playByIndex moves on to the next source.
        if (iqyMvInfo.state == 5) {
            return iqyMvInfo.path + iqyMvInfo.fileType;
        } else {
            return null;
        }
    }

    public List<VideoItemBean> getVideoList() {
        return videoList;
    }

    /**
     * Handles a direct play request. It needs a network, asks for verification on metered traffic
     * until it has passed, and loads the list first when the list is still empty.
     */
    public void requestPlay(final int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "for(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // 没网的时候就会走到这里
        if (!NetUtil.isNetActive()) {
            VideoErrorTips.getInstance().showNoNetwork(App.get());
            return;
        }
        // 是否需要验证
        if (NetUtil.isUseTraffic() && !PlayVerifier.isVerified()) {
            // A verification failure is ignored, which drops the request; success plays the same
            // index.
            PlayVerifier.showVerify(9004, new VerifyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void verifySuccessful() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    playByIndex(index);
                }

                @Override
                public void verifyFailure(boolean isManual) {

                }
            });
        } else {
            if (getVideoList() != null && getVideoList().size() != 0) {
                playByIndex(index);
            } else {
                // loadVideoList plays its own chosen start index, so the requested index is not
                // used on this path.
                loadVideoList();
            }
        }
    }

    public void playByIndex(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "do(int)", new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.d("playByIndex:" + index);
        // An empty list means nothing plays. An out-of-range index, such as 5 in a 3-item list or
        // -1, falls back to 0 instead of failing.
        if (videoList == null || videoList.size() == 0) {
            return;
        }
        if (index < 0 || index >= videoList.size()) {
            index = 0;
        }
        currentIndex = index;
        // These fire before any URL is known, so they are sent even when this attempt fails later.
        listener.onPrepare();
        listener.onIndexChanged(currentIndex);
        final VideoItemBean video = videoList.get(index);
        // 初始化播放seek的位置
        VideoCacheManager.getInstance().savePlayPosition(albumId, video.getVideoId(), 0L);
        //获取视频url
        String aliUrl = video.getAliUrl();
        String url = video.getUrl();

        // With neither URL there is nothing to fetch, so the listener hears of the failure and the
        // no-network tip is shown.
        if (TextUtils.isEmpty(url) && TextUtils.isEmpty(aliUrl)) {
            listener.onLoadFailed();
            VideoErrorTips.getInstance().showNoNetwork(App.get());
            return;
        }

        // 播放下载好的ali视频
        String alUrl = getDownloadedPath(md5VideoKey(aliUrl));
        if (!TextUtils.isEmpty(alUrl)) {
            listener.onPlayUrlReady(true, alUrl);
            VideoCacheManager.getInstance().markCached(video);
            return;
        }

        // 播放下载好的普通视频
        String filePath = getDownloadedPath(md5FileName(url));
        if (!TextUtils.isEmpty(filePath)) {
            listener.onPlayUrlReady(true, filePath);
            VideoCacheManager.getInstance().markCached(video);
            return;
        }

        // 是否联网
        if (!NetUtil.isNetActive()) {
            // Reached only when no local file was found, so streaming needs an active network.
            listener.onLoadFailed();
            VideoErrorTips.getInstance().showNoNetwork(App.get());
            return;
        }
        // 是否需要验证
        if (NetUtil.isUseTraffic() && !PlayVerifier.isVerified()) {
            // Failure is reported at once. After a successful prompt, playByIndex reruns with
            // currentIndex, which may have changed if another video was picked in the meantime.
            listener.onLoadFailed();
            PlayVerifier.showVerify(9003, new VerifyListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void verifySuccessful() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "verifySuccessful()", new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    playByIndex(currentIndex);
                }

                @Override
                public void verifyFailure(boolean isManual) {

                }
            });
        } else {
            loadVideoInfo(video);
        }
    }

    /**
     * Desc: 加载一个视频的播放地址
     * 返回  void
     */
    public void loadVideoInfo(final VideoItemBean videoItemBean) {
        if (PatchProxy.proxy(new Object[]{videoItemBean}, this, changeQuickRedirect, false, "do(VideoItemBean)", new Class[]{VideoItemBean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the previous info request, so a late response cannot start an older video after
        // a newer one was chosen.
        if (requestDisposable != null && !requestDisposable.isDisposed()) {
            requestDisposable.dispose();
        }
        String videoInfoUrl = UrlUtil.getVideoInfoUrl();
        VideoRepository.getInstance().getVideoInfo(videoInfoUrl, videoItemBean.getVideoId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BBResponseObserver<BaseRespBean<VideoInfoBean>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (PatchProxy.proxy(new Object[]{d}, this, changeQuickRedirect, false, "onSubscribe(Disposable)", new Class[]{Disposable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSubscribe(d);
                        // Stored so that the next loadVideoInfo call can cancel this request.
                        requestDisposable = d;
                    }

                    @Override
                    public void onSuccess(BaseRespBean<VideoInfoBean> respVideoInfo) {
                        if (PatchProxy.proxy(new Object[]{respVideoInfo}, this, changeQuickRedirect, false, "do(BaseRespBean)", new Class[]{BaseRespBean.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onSuccess(respVideoInfo);
                        // A failed, unsuccessful or empty response plays the item's own URLs,
                        // aliUrl first when it is non-empty.
                        if (respVideoInfo == null || !respVideoInfo.isSuccess() || respVideoInfo.getData() == null) {
                            if (!TextUtils.isEmpty(videoItemBean.getAliUrl())) {
                                playVideo(videoItemBean, videoItemBean.getAliUrl());
                            } else {
                                playVideo(videoItemBean, videoItemBean.getUrl());
                            }
                        } else {
                            if (!TextUtils.isEmpty(respVideoInfo.getData().getAliUrl())) {
                                // The fresh aliUrl is written back to the item, so later
                                // playByIndex calls look up the download under the same key that
                                // playVideo uses.
                                videoItemBean.setAliUrl(respVideoInfo.getData().getAliUrl());
                                playVideo(videoItemBean, respVideoInfo.getData().getAliUrl());
                            } else {
                                playVideo(videoItemBean, respVideoInfo.getData().getUrl());
                            }
                        }
                    }

                    @Override
                    public void onFail(Response<BaseRespBean<VideoInfoBean>> response, Throwable e) {
                        if (PatchProxy.proxy(new Object[]{response, e}, this, changeQuickRedirect, false, "onFail(Response,Throwable)", new Class[]{Response.class, Throwable.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        super.onFail(response, e);
                        // A network error falls back to the item's stored URLs in the same way as
                        // an unusable response.
                        try {
                            if (!TextUtils.isEmpty(videoItemBean.getAliUrl())) {
                                playVideo(videoItemBean, videoItemBean.getAliUrl());
                            } else {
                                playVideo(videoItemBean, videoItemBean.getUrl());
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Desc: 下载并播放视频
     * 返回  void
     */
    private void playVideo(final VideoItemBean item, final String playUrl) {
        if (PatchProxy.proxy(new Object[]{item, playUrl}, this, changeQuickRedirect, false, "do(VideoItemBean,String)", new Class[]{VideoItemBean.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        BBLogUtil.d("playByVideoItemBean url:" + playUrl);

        // The download is keyed by the same MD5 name hash that getDownloadedPath looks up, so a
        // finished download is found as a local file on a later play.
        DownloadManager.get().downloadVideo(DownloadManager.get().getIqyMvInfo(playUrl, md5VideoKey(playUrl)), new DownloadManager.DownloadListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doDownload(DownloadInfo downloadInfo) {
                if (PatchProxy.proxy(new Object[]{downloadInfo}, this, changeQuickRedirect, false, "doDownload(DownloadInfo)", new Class[]{DownloadInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Only state 5 marks the video cached, the same state that getDownloadedPath
                // requires.
                if (downloadInfo.state == 5) {
                    //缓存过
                    VideoCacheManager.getInstance().markCached(item);
                }
            }
        });
        // The URL is handed over at once with key false, without waiting for the download
        // callback.
        listener.onPlayUrlReady(false, playUrl);
    }

    /**
     * Desc:获取视频md5 key
     * 返回  String
     */
    private String md5VideoKey(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, this, changeQuickRedirect, false, "do(String)", new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Hashes the same way as md5FileName: the MD5 of the text after the last slash, or null
        // for a null, empty or slash-free URL. Any query string after the name is hashed along
        // with it.
        String res = null;
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            String name = url.substring(url.lastIndexOf("/") + 1);
            res = MD5.md5For32BitLowercase(name);
        }
        return res;
    }

    public VideoItemBean getCurrentVideo() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "do()", new Class[0], VideoItemBean.class);
        if (proxy.isSupported) {
            return (VideoItemBean) proxy.result;
        }
        // Returns null when the index is past the end, for example when currentIndex is 0 before
        // any list has loaded.
        if (videoList == null || currentIndex >= videoList.size()) {
            return null;
        }
        return videoList.get(currentIndex);
    }

    public void setListener(VideoQueueListener listener) {
        this.listener = listener;
    }

    public interface VideoQueueListener {
        void onIndexChanged(int index);

        void onVideoListLoaded(List<VideoItemBean> list);

        /**
         * key is true when url is a downloaded local file and false when it is a remote address.
         */
        void onPlayUrlReady(boolean key, String url);

        void onPrepare();

        /**
         * Sent only by playNext, when a category queue without loop passes its last video.
         */
        void onFinished();

        /**
         * Sent when no list could be built, when a video has no URL, or when streaming is blocked
         * by no network or by pending verification.
         */
        void onLoadFailed();
    }
}
