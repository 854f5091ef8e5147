/*
 * Request body for a channel query, holding app id, scene, channel and version as strings that
 * Gson writes under the snake_case keys given by @SerializedName. The getters and setters only
 * copy values, and toString formats them for logs.
 */
package com.ralbetec.jalnoren.pay.http.server.support.model;

import com.google.gson.annotations.SerializedName;

public class CommonChannelRequestBean {

    /**
     * Gson maps the JSON key app_id to this field, so renaming the Java field keeps the wire key.
     */
    @SerializedName("app_id")
    private String appId;
    @SerializedName("scene")
    private String scene;
    @SerializedName("channel")
    private String channel;
    @SerializedName("version")
    private String version;


    public String getAppId() {
        return appId;
    }

    public String getChannel() {
        return channel;
    }

    public String getScene() {
        return scene;
    }

    public String getVersion() {
        return version;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "CommonChannelRequestBean{" +
                "appId='" + appId + '\'' +
                ", scene='" + scene + '\'' +
                ", channel='" + channel + '\'' +
                ", version='" + version + '\'' +
                '}';
    }
}
