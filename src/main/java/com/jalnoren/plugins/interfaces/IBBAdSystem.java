package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.AdDetailBean;
import com.jalnoren.bean.DomesticDataBean;

import java.util.List;

/**
 * 自媒体广告插件：各广告位的自媒体数据
 */
public interface IBBAdSystem {

    void handleLocalData(String placementCode);

    void onHandleData(DomesticDataBean data, String placementName);

    void handleLocalAlgorithmData();

    void onHandleAlgorithmData(List<AdDetailBean> adList);

    String getADData(String placementCode);

    void requestParentCenterAd();

    void showRecommendAd(String placementCode);
}
