/*
 * All state is held in public fields with no checks, so any code holding the object can change any
 * value. getWebBoxDescribe holds no text of its own.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 要打开、下载或安装的应用（推荐应用、广告、推送）
 */
public class OpenAppBean {

    /**
     * 应用包名
     */
    public String appKey;

    public String appName;

    /**
     * 应用的介绍
     */
    public String describe;

    /**
     * 下载或打开的地址
     */
    public String url;

    /**
     * 来源类型，如 "6" 推送、"33" GameBus
     */
    public String type;

    public String adType;

    public String adId;

    public String pushId;

    /**
     * 打开合集应用时带给它的参数
     */
    public String superAppJumpParams;

    /**
     * 移动网络下也打开应用市场
     */
    public boolean isNetUseTrafficToOpenMarket;

    /**
     * 下载、安装各步骤要上报的统计
     */
    public List<AnalysisBean> analysisBeanList;

    /**
     * 打开应用市场时记的埋点
     */
    public String adOpenMarketAnalysisKey;

    /**
     * "1"：不经市场，直接下载安装包
     */
    public String isDirectDownload;

    /**
     * 应用 id（网页导流盒子的统计用）
     */
    public String appId;

    /**
     * Google 统计来源（网页导流盒子按描述设置）
     */
    public String googleUTM;

    /**
     * 网页导流盒子的描述
     */
    public String getWebBoxDescribe() {
        // Returns describe as is, so changing describe also changes this result, and a null
        // describe gives null.
        return describe;
    }
}
