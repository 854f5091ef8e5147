/*
 * Both messages are fixed Chinese text shown as short toasts through ToastUtil, from a single
 * instance made when the class loads.
 */
package com.jalnoren.plugin.videool.tips;

import android.content.Context;

import com.jalnoren.utils.ToastUtil;

/**
 * 视频页的错误提示
 */
public class VideoErrorTips {

    private static final VideoErrorTips INSTANCE = new VideoErrorTips();

    public static VideoErrorTips getInstance() {
        return INSTANCE;
    }

    public void showNoNetwork(Context context) {
        ToastUtil.toastShort("网络不给力，请检查网络后再试");
    }

    public void showLoadFailed(Context context) {
        ToastUtil.toastShort("视频加载失败了，请稍后再试");
    }
}
