/*
 * Write-only body with the same four string fields as ChannelRequestBean. Having no getters, it is
 * useful only once serialized, and fields never set stay null.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** Channel list request of the world pay server. */
public class ChannelRequest {
    private String appId;
    private String scene;
    private String channel;
    private String version;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
