/*
 * Holds third-party app keys as public fields that start empty. getValueWithMetadate falls back to
 * the manifest meta-data when a field has not been filled.
 */
package com.jalnoren.managers;

import android.text.TextUtils;

import com.jalnoren.app.App;

/**
 * 第三方平台的应用 key
 */
public class AppKeyManager {

    private static final AppKeyManager INSTANCE = new AppKeyManager();

    /**
     * 微信的 AppId；没有给出时用清单中的值
     */
    public String mWxAppid = "";

    /**
     * 微信的 AppSecret、微博的 AppId 与 AppKey；没有给出时用清单中的值
     */
    public String mWxAppsecrte = "";

    public String mSinaId = "";

    public String mSinaKey = "";

    public static AppKeyManager get() {
        return INSTANCE;
    }

    /**
     * value 为空时取清单 meta-data 中 metadataKey 的值
     */
    public static String getValueWithMetadate(String value, String metadataKey) {
        // Example: an empty mWxAppid returns the meta-data entry named by metadataKey, or an empty
        // string when the manifest lacks that entry.
        return TextUtils.isEmpty(value) ? App.getMetaData().getString(metadataKey, "") : value;
    }
}
