package com.ralbetec.jalnoren.bbmarket.interfaces;

/**
 * Contract for opening app markets, either by channel, by package with a fallback tag, through
 * Google Play with UTM parameters, or by weight.
 */
public interface IMarket {
    /**
     * 打开某个市场下载
     *
     * @param channel 渠道名称
     */
    void openDownloadMarket(String channel);


    /**
     * 打开某个市场下载
     *
     * @param packageName      包名
     * @param defaultMarketTag 默认打开的市场
     */
    void openDownloadMarket(String packageName, String defaultMarketTag);

    /**
     * 某个特定的市场是否存在
     *
     * @param marketPackageName 市场packname
     */
    boolean isMarketExistWithChannel(String marketPackageName);


    /**
     * 华为联运项目是否支持华为联运下载
     *
     * @param packageName 包名
     */
    boolean isSupportHuaweiUnionDownload(String packageName);

    /**
     * 跳转到Google市场
     *
     * @param packagename 包名
     * @param market      市场名
     */
    void openGoogleMarketWithUTM(String packagename, String market);

    /**
     * 带UTM值跳转Google市场
     *
     * @param packagename 包名
     * @param utm_source  链接来源
     * @param utm_medium  点击那个元素进行跳转
     */
    void openGoogleMarketWithUTM(String packagename, String utm_source, String utm_medium);

    /**
     * 按权重打开市场
     *
     * @param packageName 包名
     */
    void openMarketWithWeight(String packageName);

    /**
     * 打开其他市场
     *
     * @param packageName 包名
     */
    void openOtherMarket(String packageName);
}
