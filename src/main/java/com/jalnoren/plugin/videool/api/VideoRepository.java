/*
 * One shared instance wraps a Retrofit interface that NetworkManager creates on first use. Both
 * calls take the full request address from the caller through @Url, post form fields, and return
 * an RxJava Observable of the whole Retrofit Response, so callers see the HTTP status as well as
 * the BaseRespBean body.
 */
package com.jalnoren.plugin.videool.api;

import com.jalnoren.bean.BaseRespBean;
import com.jalnoren.plugin.videool.bean.VideoInfoBean;
import com.jalnoren.plugin.videool.bean.VideoItemBean;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * 在线视频的接口：专辑的视频列表、一个视频的播放地址
 */
public class VideoRepository {

    private static final VideoRepository INSTANCE = new VideoRepository();

    private VideoApi api;

    public static VideoRepository getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized, so two threads that both call it first create only one interface object.
     */
    private synchronized VideoApi api() {
        if (api == null) {
            api = NetworkManager.create(VideoApi.class);
        }
        return api;
    }

    public Observable<Response<BaseRespBean<List<VideoItemBean>>>> getVideoList(String url, String albumId, String lang) {
        return api().getVideoList(url, albumId, lang);
    }

    public Observable<Response<BaseRespBean<VideoInfoBean>>> getVideoInfo(String url, String videoId) {
        return api().getVideoInfo(url, videoId);
    }

    /**
     * album_id, lang and video_id are sent as the form keys of the two requests.
     */
    interface VideoApi {

        @POST
        @FormUrlEncoded
        Observable<Response<BaseRespBean<List<VideoItemBean>>>> getVideoList(@Url String url,
                                                                           @Field("album_id") String albumId,
                                                                           @Field("lang") String lang);

        @POST
        @FormUrlEncoded
        Observable<Response<BaseRespBean<VideoInfoBean>>> getVideoInfo(@Url String url,
                                                                      @Field("video_id") String videoId);
    }
}
