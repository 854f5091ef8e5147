package com.jalnoren.plugin.admanager.listener;

import com.jalnoren.bean.AdConfigItemBean;

import java.util.List;

/**
 * 广告列表监听器，监听广告列表的各类事件
 */
public interface AdListCallback {

    /**
     * 广告选择完成
     *
     * @param adItems 广告配置列表
     */
    void onAdsSelected(List<AdConfigItemBean> adItems);


    /**
     * 广告展示完成
     *
     * @param adItems 广告配置列表
     */
    void onAdsShown(List<AdConfigItemBean> adItems);

    /**
     * 广告加载完成
     *
     * @param newAdItems 新广告配置列表
     */

    void onAdsAdded(List<AdConfigItemBean> newAdItems);


    /**
     * 广告被替换
     *
     * @param newAdItems 替换过来的广告配置列表
     */
    void onAdsReplaced(List<AdConfigItemBean> newAdItems);


    /**
     * 广告更新完成
     *
     * @param adItems 广告配置列表
     */
    void onAdsUpdated(List<AdConfigItemBean> adItems);


    /**
     * 广告被删除
     *
     * @param removedAds 被删除的广告配置列表
     */
    void onAdsRemoved(List<AdConfigItemBean> removedAds);


    /**
     * 广告准备完成
     *
     * @param adItems 广告配置列表
     */
    void onAdsChanged(List<AdConfigItemBean> adItems);


    /**
     * 两个广告列表合并完成。
     *
     * @param originalAds 原始广告列表
     * @param newAds      新广告列表
     */
    void onAdsMerged(List<AdConfigItemBean> originalAds, List<AdConfigItemBean> newAds);

    /**
     * 广告列表已被清除。
     */
    void onAdsCleared();


    /**
     * 广告失败。
     *
     * @param item 失败信息
     */
    void onAdsFailed(String item);

}
