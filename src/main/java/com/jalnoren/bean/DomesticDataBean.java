/*
 * Holds the ad lists for one position: a public list field plus three private lists split by kind.
 * Only algorithm can be replaced through a setter.
 */
package com.jalnoren.bean;

import java.util.List;

/**
 * 国内自媒体广告数据：一个广告位的广告列表
 */
public class DomesticDataBean {

    public List<AdDetailBean> list;

    /**
     * 广告（三方投放的直客广告）
     */
    private List<AdDetailBean> ad;

    /**
     * 通龄的自家产品推荐
     */
    private List<AdDetailBean> common;

    /**
     * 分龄（算法）的自家产品推荐
     */
    private List<AdDetailBean> algorithm;

    public List<AdDetailBean> getAd() {
        return ad;
    }

    public List<AdDetailBean> getCommon() {
        return common;
    }

    public List<AdDetailBean> getAlgorithm() {
        return algorithm;
    }

    /**
     * Replaces the reference, not the contents; the list passed in is stored exactly as given.
     */
    public void setAlgorithm(List<AdDetailBean> algorithm) {
        this.algorithm = algorithm;
    }
}
