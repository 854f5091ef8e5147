/*
 * International self-media ad contract: handle local or server data for a placement, and read
 * placement data back as a string.
 */
package com.jalnoren.plugins.interfaces;

import com.jalnoren.bean.GoogleDataBean;

/**
 * 国际版自媒体广告插件
 */
public interface IGoogleAd {

    void handleLocalData(String placementCode);

    void onHandleGoogleData(GoogleDataBean bean, String placementName);

    String getADData(String placementCode);
}
