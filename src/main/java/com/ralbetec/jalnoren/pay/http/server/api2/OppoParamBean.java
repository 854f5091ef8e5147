/*
 * Immutable holder of a package name, a device id and a channel, all set once in the constructor.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** OPPO restore parameters: package, device id and channel. */
public class OppoParamBean {
    private final String pkgName;
    private final String deviceId;
    private final String channel;

    public OppoParamBean(String pkgName, String deviceId, String channel) {
        this.pkgName = pkgName;
        this.deviceId = deviceId;
        this.channel = channel;
    }

    /**
     * Every value is printed, so logging the bean writes the device id into the log.
     */
    @Override
    public String toString() {
        return "OppoParamBean{pkgName=" + pkgName + ", deviceId=" + deviceId + ", channel=" + channel + "}";
    }
}
