/*
 * Holds one update record as Gson maps it, with the server's snake_case keys bound through
 * SerializedName. Only image and folderPath have setters, so they are the fields rewritten
 * locally; the flags, the image time and the package URL stay as parsed.
 */
package com.jalnoren.plugin.babybusupdate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 一条更新信息（也以 JSON 缓存在 SpUtil 中）：是否有新版本、是否强更、更新窗口的图片（服务器上的相对路径，
 * 下载后为本地路径）及其更新时间、新版本安装包的地址；folderPath 为图片下载到的本地目录
 */
public class UpdateDataBean {

    @SerializedName("is_update")
    private boolean isUpdate;

    @SerializedName("is_force")
    private boolean isForce;

    /**
     * Without an annotation, this field maps to the key "image".
     */
    private String image;

    @SerializedName("image_update_time")
    private String imageUpdateTime;

    @SerializedName("app_url")
    private String appUrl;

    /**
     * Without an annotation, Gson maps this field by its own name; it is also set locally through
     * setFolderPath.
     */
    private String folderPath;

    public boolean isUpdate() {
        return isUpdate;
    }

    public boolean isForce() {
        return isForce;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUpdateTime() {
        return imageUpdateTime;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public String getFolderPath() {
        return folderPath;
    }

    public void setFolderPath(String folderPath) {
        this.folderPath = folderPath;
    }
}
