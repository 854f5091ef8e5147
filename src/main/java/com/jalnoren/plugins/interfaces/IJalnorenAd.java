package com.jalnoren.plugins.interfaces;

/**
 * 自推广告（本公司应用推荐）插件
 */
public interface IJalnorenAd {

    /**
     * 某一组（2 退屏，4 欢迎页左下角，1000 巴士车盒子）的广告数据（JSON）；没有时为 ""
     */
    String getADData(String kind);

    /**
     * 本地应用（已装、未打开、待安装）某一组的数据（JSON）；没有时为 ""
     */
    String getLocalApkData(String type);
}
