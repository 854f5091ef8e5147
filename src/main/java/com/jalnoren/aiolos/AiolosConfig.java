/*
 * Process-wide settings. init reads static fields and the region and signing key from manifest
 * meta-data. Instance getters also expose the MSA device ids and fixed encryption and collection
 * choices. AiolosApp.init calls init. Until then, appKey, productId, isStaging and the signing key
 * keep their empty, zero or false defaults.
 */
package com.jalnoren.aiolos;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 描述：Aiolos 的设置。应用标识、产品号、签名密钥与服务器环境来自清单 meta-data：
 * AIOLOS_APP_KEY、AIOLOS_PRODUCT_ID、AIOLOS_SIGN_KEY、AIOLOS_STAGING（测试服务器）、AIOLOS_GLOBAL（海外服务器）、
 * AIOLOS_SERVER_URL（调试用的服务器地址）
 */
public class AiolosConfig {

    public static boolean debug;

    /**
     * 使用测试服务器
     */
    public static boolean isStaging;

    /**
     * 调试用的服务器地址（如 http://host:port/），不为空时所有请求发到这个服务器，路径不变
     */
    public static String serverUrl = "";

    public static long accountId;

    public static String appKey = "";

    public static int productId;

    public static String screenMaxSize = "";

    public static String screenMinSize = "";

    private static final AiolosConfig INSTANCE = new AiolosConfig();

    private boolean globalRegion;

    private String signKey = "";

    private String aaid = "";

    private String oaid = "";

    private String vaid = "";

    public static AiolosConfig getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static AiolosConfig getConfig() {
        return INSTANCE;
    }

    /**
     * 读取清单中的设置
     */
    public static void init(Context context, boolean isDebug) {
        debug = isDebug;
        // If the package lookup fails or metaData is null, an empty Bundle is used, so every key
        // below takes its default.
        Bundle meta = null;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (meta == null) {
            meta = new Bundle();
        }
        appKey = string(meta, "AIOLOS_APP_KEY");
        // A missing key gives 0, and so does a key stored as a non-integer type.
        productId = meta.getInt("AIOLOS_PRODUCT_ID", 0);
        isStaging = meta.getBoolean("AIOLOS_STAGING", false);
        // serverUrl is overwritten only when the key exists, so a value assigned in code survives
        // a manifest that lacks it.
        if (meta.containsKey("AIOLOS_SERVER_URL")) {
            serverUrl = string(meta, "AIOLOS_SERVER_URL");
        }
        INSTANCE.globalRegion = meta.getBoolean("AIOLOS_GLOBAL", false);
        INSTANCE.signKey = string(meta, "AIOLOS_SIGN_KEY");
    }

    private static String string(Bundle meta, String key) {
        // Any value type is converted to text, so a numeric meta-data value such as 123 becomes
        // "123". A missing key gives an empty string.
        Object value = meta.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public boolean isGlobalRegion() {
        return globalRegion;
    }

    public String getSignKey() {
        return signKey;
    }

    /**
     * 请求与返回的数据不做 AES 加密，所以没有数据密钥
     */
    public boolean isEnCodeRequestData() {
        return false;
    }

    public String getDataKey() {
        return "";
    }

    public String getEncryptType() {
        // Always returns NONE, because isEnCodeRequestData always returns false.
        return isEnCodeRequestData() ? "AES" : "NONE";
    }

    /**
     * Android ID 可以采集；IMEI、MAC、序列号与谷歌广告 ID 不采集
     */
    public boolean isAllowToCollectAndroidId() {
        return true;
    }

    public boolean isAllowToCollectImei() {
        return false;
    }

    public boolean isAllowToCollectMac() {
        return false;
    }

    public boolean isAllowToCollectSerial() {
        return false;
    }

    public boolean isAllowToCollectGoogleAdId() {
        return false;
    }

    public void setMsaData(String oaid, String aaid, String vaid) {
        // A null id is stored as an empty string, so the getters never return null.
        this.oaid = oaid == null ? "" : oaid;
        this.aaid = aaid == null ? "" : aaid;
        this.vaid = vaid == null ? "" : vaid;
    }

    public String getAaid() {
        return aaid;
    }

    public String getOaid() {
        return oaid;
    }

    public String getVaid() {
        return vaid;
    }
}
