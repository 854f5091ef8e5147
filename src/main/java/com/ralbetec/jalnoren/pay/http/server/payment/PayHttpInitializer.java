/*
 * Prepares the payment networking stack from a PayHttpConfig. It records the platform and channel
 * in ProjectUtil, initializes the base module manager, and then registers a callback with
 * NetworkManager that fills a common header map from the same config. The callback holds the
 * config object and reads its getters each time it runs, so header values reflect the config at
 * call time, not at init. A null config makes init a no-op.
 */
package com.ralbetec.jalnoren.pay.http.server.payment;

import android.app.Application;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.jalnoren.bbnetwork.InitCommonHeaderCallback;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;

import java.util.Map;

public class PayHttpInitializer {

    public static void init(Application context, PayHttpConfig config) {

        if (null == config) {
            return;
        }

        //设置平台 ID
        ProjectUtil.setPlatForm(config.isInternationalApp() ? "3" : "2");

        // 渠道号
        ProjectUtil.setChannel(config.getChannel());

        // 基础库
        BBModuleManager.init(context);

        // The steps above run before the callback is registered. The header map arrives from
        // NetworkManager and is only added to here, never cleared.
        NetworkManager.init(new InitCommonHeaderCallback() {
            @Override
            public void setCommonHeaderInfo(Map<String, Object> map) {
                // The aiolos header string is parsed as a JSON object of string pairs and merged
                // first, so the config's own value overwrites any of the named headers below that
                // also appear in it. For example, JSON {"AppID":"a"} with getAppId() returning "b"
                // leaves AppID as "b".
                if (!TextUtils.isEmpty(config.getAiolosHead())) {
                    // Malformed JSON makes Gson throw JsonSyntaxException out of the callback. The
                    // JSON text null yields a null map, which the next check skips.
                    Map<String, String> aiolosHead = new Gson().fromJson(config.getAiolosHead(), new TypeToken<Map<String, String>>() {
                    }.getType());
                    if (null != aiolosHead) {
                        map.putAll(aiolosHead);
                    }
                }

                // Each header below is added only when its config value is non-empty, so a null or
                // "" value adds no key rather than a blank one.
                if (!TextUtils.isEmpty(config.getAccountId())) {
                    map.put("AccountID", config.getAccountId());
                }

                if (!TextUtils.isEmpty(config.getAccountSign())) {
                    map.put("AccountSign", config.getAccountSign());
                }

                if (!TextUtils.isEmpty(config.getAccountSignType())) {
                    map.put("AccountSignType", config.getAccountSignType());
                }

                if (!TextUtils.isEmpty(config.getAge4SelfAd())) {
                    map.put("AdAge", config.getAge4SelfAd());
                }

                if (!TextUtils.isEmpty(config.getAge())) {
                    map.put("AppAge", config.getAge());
                }

                if (!TextUtils.isEmpty(config.getAppId())) {
                    map.put("AppID", config.getAppId());
                }

                if (!TextUtils.isEmpty(config.getLoginCode())) {
                    map.put("LoginCode", config.getLoginCode());
                }

                if (!TextUtils.isEmpty(config.getLoginSignature())) {
                    map.put("LoginSignature", config.getLoginSignature());
                }

                if (!TextUtils.isEmpty(config.getLoginStamp())) {
                    map.put("LoginStamp", config.getLoginStamp());
                }

                if (!TextUtils.isEmpty(config.getAppProductId())) {
                    map.put("ProductID", config.getAppProductId());
                }

                if (!TextUtils.isEmpty(config.getSyncSignature())) {
                    map.put("SyncSignature", config.getSyncSignature());
                }

                if (!TextUtils.isEmpty(config.getVipEndTime())) {
                    map.put("VipEndTime", config.getVipEndTime());
                }

                if (!TextUtils.isEmpty(config.getVipRightsID())) {
                    map.put("VipRightsID", config.getVipRightsID());
                }

                if (!TextUtils.isEmpty(config.getVipSignature())) {
                    map.put("VipSignature", config.getVipSignature());
                }

                if (!TextUtils.isEmpty(config.getVipStartTime())) {
                    map.put("VipStartTime", config.getVipStartTime());
                }

                if (!TextUtils.isEmpty(config.getVipType())) {
                    map.put("VipType", config.getVipType());
                }
            }
        });
    }
}
