/*
 * Plain holder of the common request data: account identity and signature, app identity and key,
 * version and channel, user-type flags, device identity and screen, locale and location, OS
 * version and platform. It has only setters, so it is filled field by field and then serialized as
 * a whole; the field names become the JSON keys, and any field never set stays null.
 */
package com.ralbetec.jalnoren.pay.http.server.api2;

/** The common header data of the pay requests (JSON, Base64 and signed by CommonHeaders). */
public class CommonRequestParams {
    private String accountId;
    private String accountSign;
    private String accountSignType;
    /**
     * adAge and appAge, like every field here, are strings, so the caller must format any number
     * before setting it.
     */
    private String adAge;
    private String appAge;
    private String appId;
    private String appKey;
    private String appProductId;
    private String appUserType;
    private String appVersion;
    private String channel;
    private String country;
    private String devUserType;
    private String deviceId;
    private String deviceName;
    private String deviceScreen;
    private String deviceType;
    private String language;
    private String location;
    /**
     * newDeviceId is separate from deviceId; the two are set independently, and neither falls back
     * to the other.
     */
    private String newDeviceId;
    private String osVersion;
    private String platform;

    /**
     * The setters only store: none validates, trims or copies its argument, and passing null
     * clears the field.
     */
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setAccountSign(String accountSign) {
        this.accountSign = accountSign;
    }

    public void setAccountSignType(String accountSignType) {
        this.accountSignType = accountSignType;
    }

    public void setAdAge(String adAge) {
        this.adAge = adAge;
    }

    public void setAppAge(String appAge) {
        this.appAge = appAge;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppProductId(String appProductId) {
        this.appProductId = appProductId;
    }

    public void setAppUserType(String appUserType) {
        this.appUserType = appUserType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDevUserType(String devUserType) {
        this.devUserType = devUserType;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceScreen(String deviceScreen) {
        this.deviceScreen = deviceScreen;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setNewDeviceId(String newDeviceId) {
        this.newDeviceId = newDeviceId;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
