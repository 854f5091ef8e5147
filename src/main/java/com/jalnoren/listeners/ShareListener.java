package com.jalnoren.listeners;

/**
 * 分享的结果
 */
public interface ShareListener {

    /**
     * @param platform 平台（ShareManager.ShareMediaCode）
     * @param status   200 成功，-1 失败，0 取消
     * @param msg      说明
     */
    void onShare(int platform, int status, String msg);
}
