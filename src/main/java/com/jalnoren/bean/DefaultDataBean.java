package com.jalnoren.bean;

/**
 * 本地默认的一条自媒体广告（assets 中的默认数据）
 */
public class DefaultDataBean {

    private String image;

    private String appKey;

    public String getAppKey() {
        return appKey;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
