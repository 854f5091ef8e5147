/*
 * Self-promotion ad contract, reached through BBAdSystemPao, which returns "" and does nothing
 * when the plugin is absent. Placement data arrives from the server through onHandleData or from
 * saved data through handleLocalData. It is read back per placement with getADData. The algorithm
 * data has the same local-or-server pair of calls.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;

import java.util.List;

/**
 * 自推广告（本公司应用推荐）插件：各广告位的自媒体数据
 */
public interface IJalnorenAd {

    /**
     * 某一广告位的广告数据（ADMediaBean 的 JSON）：2 退屏，4 欢迎页左下角，1000 巴士车盒子是本地应用的组；
     * 其余（1 开屏，28 欢迎插屏，10 休息页……）是服务器的自媒体广告；没有时为 ""
     */
    String getADData(String kind);

    /**
     * 本地应用（已装、未打开、待安装）某一组的数据（JSON）；没有时为 ""
     */
    String getLocalApkData(String type);

    /**
     * 请求失败时用本地保存的该广告位数据
     */
    void handleLocalData(String placementCode);

    /**
     * 服务器给的该广告位数据
     */
    void onHandleData(DomesticDataBean data, String placementName);

    void handleLocalAlgorithmData();

    void onHandleAlgorithmData(List<AdDetailBean> adList);

    void requestParentCenterAd();

    /**
     * 在该场景（rec_ad_vip_buy……）弹出运营推荐
     */
    void showRecommendAd(String placementCode);

    /**
     * 自媒体网页广告页是否在前台
     */
    boolean isInWebAdActivity();

    /**
     * 记下一次展示（key 为 "媒体类型_广告位_ident"，展示次数限制）
     */
    void writeShowTime(String key, String updateTime, String showNum, String mediaType);
}
