/*
 * A plain holder for a campaign. id, url, code, img and type have getter and setter pairs, while
 * updateTime and showNum have setters only.
 */
package com.jalnoren.bean;

/**
 * 营销活动（活动页面）
 */
public class CampaignBean {

    private String id;

    private String url;

    private String code;

    private String img;

    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * No getter exists for this field or for showNum, so once set they cannot be read back through
     * this class.
     */
    private String updateTime;

    private String showNum;

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setShowNum(String showNum) {
        this.showNum = showNum;
    }
}
