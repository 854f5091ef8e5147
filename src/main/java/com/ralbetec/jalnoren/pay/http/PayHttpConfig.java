/*
 * Holds the settings a payment HTTP layer reads. Some values come from the host app through the
 * nested Builder, and app details (name, screen resolution, model, version, package) are read from
 * the Context once at construction. The Builder fills a PayHttpConfigParams instance field by
 * field, and build() hands that same instance to the private constructor, which also sets the
 * LogUtil debug and release flags from it. Most getters read straight through to params, while
 * account id and user phone come from callbacks on every call. Several methods first ask
 * PatchProxy for a result and return it when the result is marked supported.
 */
package com.ralbetec.jalnoren.pay.http;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.pay.http.util.AppInfo2;
import com.ralbetec.jalnoren.pay.internal.LogUtil;

public class PayHttpConfig {
    /**
     * Passed to each PatchProxy.proxy call in this class; the nested Builder and
     * PayHttpConfigParams each keep their own static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as an empty string, not null, and lives outside params, so toString never prints it
     * and only setBbAccountId changes it.
     */
    private String bbAccountId = "";
    private String appName;
    private String resolution;
    private String model;
    private int versionCode;
    private String versionName;
    private String packageName;


    /**
     * Kept outside params like bbAccountId, so it is absent from toString and starts false
     * regardless of Builder settings.
     */
    private boolean demoMode = false;

    /**
     * The same object the Builder filled, not a copy, so setters here and later Builder setter
     * calls both change what every getter returns.
     */
    private PayHttpConfigParams params;

    /**
     * Private, so instances come only from Builder.build(); LogUtil flags are applied once here
     * and are not re-applied when serverMode changes later.
     */
    private PayHttpConfig(Context context, PayHttpConfigParams params) {
        this.params = params;

        LogUtil.setDebug(params.isDebug);
        // Release logging is on for server modes 2 and 3. With the default serverMode 3 it is
        // true; after setIsDebug(true) on the Builder, serverMode is 1 and it is false.
        LogUtil.setRelease(params.serverMode == PayHttpConfigParams.MODE_SERVER_RELEASE || params.serverMode == PayHttpConfigParams.MODE_SERVER_EXTERNAL_DEBUG);
        // These app details are captured once, so later changes to the Context are not reflected
        // in the getters.
        this.appName = AppInfo2.getAppName(context);
        this.resolution = AppInfo2.getResolution(context);
        this.model = AppInfo2.getModel();
        this.versionCode = AppInfo2.getVersionCode(context);
        this.versionName = AppInfo2.getVersionName(context);
        this.packageName = context.getPackageName();
    }

    public String getAccountId() {
        // If PatchProxy reports the call as supported, its result is returned and the callback
        // below is skipped.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getAccountId()", new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // The callback is asked on every call rather than cached, so a changed account shows up at
        // once; with no callback set the result is an empty string, never null.
        return params.accountIdConfigCallback != null ? params.accountIdConfigCallback.getConfig() : "";

    }

    public String getIdent() {
        return params.ident;
    }

    public String getOpenid() {
        return params.openid;
    }

    public String getAppName() {
        return appName;
    }

    public String getResolution() {
        return resolution;
    }

    public String getModel() {
        return model;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public boolean isDebug() {
        return params.isDebug;
    }

    public boolean isFileLogEnable() {
        return params.isFileLogEnable;
    }

    /**
     * Reads the flag that both the Builder and setIsLogin write.
     */
    public boolean getIsLogin() {
        return params.is_login;
    }

    public boolean getIsMatrix() {
        return params.isMatrix;
    }

    /**
     * Writes into the shared params, so the change is also visible through the Builder's params
     * and in params.toString().
     */
    public void setIsLogin(boolean is_login) {
        params.is_login = is_login;
    }

    public PayServer getPayServer() {
        return params.payServer;
    }

    public int getServerMode() {
        return params.serverMode;
    }

    /**
     * Changes only params.serverMode; the LogUtil debug and release flags set in the constructor
     * keep their earlier values.
     */
    public void setServerMode(int mode) {
        params.serverMode = mode;
    }

    public String getAndroidId() {
        return params.androidId;
    }

    public String getAge() {
        return params.age;
    }

    public String getAccountSignType() {
        return params.accountSignType;
    }

    public String getAccountSign() {
        return params.accountSign;
    }

    public String getMac() {
        return params.mac;
    }

    public String getImei() {
        return params.imei;
    }

    public String getOaid() {
        return params.oaid;
    }

    public String getAiolosDeviceId() {
        return params.aiolosDeviceId;
    }

    /**
     * Replaces the callback that getAccountId and params.toString() consult, so the next call uses
     * the new source; passing null makes getAccountId return an empty string.
     */
    public void setAccountId(IConfigCallback<String> cb) {
        params.accountIdConfigCallback = cb;
    }

    public String getUserPhone() {
        // Same PatchProxy shortcut as getAccountId, checked before the callback is consulted.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "getUserPhone()", new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Like getAccountId, the value is pulled from the callback on each call and falls back to
        // an empty string when no callback is set.
        return params.userPhoneConfigCallback != null ? params.userPhoneConfigCallback.getConfig() : "";
    }

    public boolean isInternationalApp() {
        return params.isInternationalApp;
    }

    public String getAppId() {
        return params.appId;
    }

    public String getCharacterAppId() {
        return params.characterAppId;
    }

    public String getLoginStamp() {
        return params.loginStamp;
    }

    public String getSyncSignature() {
        return params.syncSignature;
    }

    public String getLoginCode() {
        return params.loginCode;
    }

    public String getAppProductId() {
        return params.appProductId;
    }

    public String getAge4SelfAd() {
        return params.age4SelfAd;
    }

    public String getChannel() {
        return params.channel;
    }

    public String getDevUserType() {
        return params.devUserType;
    }

    public String getAppUserType() {
        return params.appUserType;
    }

    public String getLoginSignature() {
        return params.loginSignature;
    }

    public String getAppletAppId() {
        return params.appletAppId;
    }

    public String getAppletPath() {
        return params.appletPath;
    }

    public String getAppletUserName() {
        return params.appletUserName;
    }

    public IAnalyticsCallback getAnalyticsCallback() {
        return params.analyticsCallback;
    }

    public String getBbAccountId() {
        return bbAccountId;
    }

    public void setBbAccountId(String bbAccountId) {
        this.bbAccountId = bbAccountId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getVipStartTime() {
        return params.vipStartTime;
    }


    public String getVipEndTime() {
        return params.vipEndTime;
    }

    public String getVipRightsID() {
        return params.vipRightsID;
    }

    public String getVipSignature() {
        return params.vipSignature;
    }

    public String getVipType() {
        return params.vipType;
    }

    public String getAiolosHead() {
        return params.aiolosHead;
    }

    /**
     * True only when mode equals MODE_VIVO_AND_OPPO (2); with mode left at its default 0, this and
     * isXiaomiAndHauweiInAllApp both return false.
     */
    public boolean isLianyun() {
        return params.mode == PayHttpConfigParams.MODE_VIVO_AND_OPPO;
    }

    /**
     * True only for mode 3; since mode holds one value, at most one of this and isLianyun can be
     * true.
     */
    public boolean isXiaomiAndHauweiInAllApp() {
        return params.mode == PayHttpConfigParams.MODE_XIAOMI_AND_HUAWEI_ALL_APP;
    }

    public boolean isDemoMode() {
        return demoMode;
    }

    /**
     * Only flips the local flag; nothing in this class reads it except isDemoMode.
     */
    public void setDemoMode(boolean demoMode) {
        this.demoMode = demoMode;
    }

    @Override
    public String toString() {
        // A supported PatchProxy result replaces the whole string below.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "toString()", new Class[]{}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // Printing params runs its toString, which calls both config callbacks; bbAccountId and
        // demoMode are not included.
        return "PayHttpConfig{" +
                "params=" + params +
                ", appName='" + appName + '\'' +
                ", resolution='" + resolution + '\'' +
                ", model='" + model + '\'' +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", packageName='" + packageName + '\'' +
                '}';
    }

    /**
     * Collects settings into one PayHttpConfigParams; each setter writes a single field and
     * returns this builder for chaining, and build() hands the same params object on without
     * copying.
     */
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        PayHttpConfigParams params;

        Context context;

        /**
         * A fresh params object starts with serverMode 3, isMatrix true, mode 0 and every string
         * null.
         */
        public Builder(Context context) {
            this.context = context;
            params = new PayHttpConfigParams();
        }

        public Builder setIdent(String ident) {
            params.ident = ident;
            return this;
        }

        public Builder setOpenid(String openid) {
            params.openid = openid;
            return this;
        }

        /**
         * Also overwrites serverMode: true gives 1, false gives 3. A setServerMode call must come
         * after this one to survive, since the later call wins.
         */
        public Builder setIsDebug(boolean isDebug) {
            params.isDebug = isDebug;
            params.serverMode = isDebug ? PayHttpConfigParams.MODE_SERVER_INTERNAL_DEBUG : PayHttpConfigParams.MODE_SERVER_RELEASE;
            return this;
        }

        public Builder setIsFileLogEnable(boolean fileLogEnable) {
            params.isFileLogEnable = fileLogEnable;
            return this;
        }

        public Builder setIsLogin(boolean isLogin) {
            params.is_login = isLogin;
            return this;
        }

        public Builder setIsMatrix(boolean isMatrix) {
            params.isMatrix = isMatrix;
            return this;
        }

        /**
         * Any int is stored as given; the constructor only checks for 2 and 3 when choosing
         * release logging.
         */
        public Builder setServerMode(int mode) {
            params.serverMode = mode;
            return this;
        }

        public Builder setPayServer(PayServer payServer) {
            params.payServer = payServer;
            return this;
        }

        public Builder setAndroidId(String androidId) {
            params.androidId = androidId;
            return this;
        }

        public Builder setAge(String age) {
            params.age = age;
            return this;
        }

        /**
         * The callback is stored, not called; it is first consulted when getAccountId or
         * params.toString() runs.
         */
        public Builder setAccountId(IConfigCallback<String> cb) {
            params.accountIdConfigCallback = cb;
            return this;
        }

        public Builder setUserPhone(IConfigCallback<String> cb) {
            params.userPhoneConfigCallback = cb;
            return this;
        }

        public Builder setAccountSignType(String accountSignType) {
            params.accountSignType = accountSignType;
            return this;
        }

        public Builder setAccountSign(String accountSign) {
            params.accountSign = accountSign;
            return this;
        }

        public Builder setImei(String imei) {
            params.imei = imei;
            return this;
        }

        public Builder setOaid(String oaid) {
            params.oaid = oaid;
            return this;
        }

        public Builder setAiolosDeviceId(String aiolosDeviceId) {
            params.aiolosDeviceId = aiolosDeviceId;
            return this;
        }

        public Builder setMac(String mac) {
            params.mac = mac;
            return this;
        }

        public Builder setAppId(String appId) {
            params.appId = appId;
            return this;
        }

        public Builder setCharacterAppId(String characterAppId) {
            params.characterAppId = characterAppId;
            return this;
        }

        public Builder setInternationalApp(boolean isInternationalApp) {
            params.isInternationalApp = isInternationalApp;
            return this;
        }

        public Builder setLoginCode(String loginCode) {
            params.loginCode = loginCode;
            return this;
        }

        public Builder setSyncSignature(String syncSignature) {
            params.syncSignature = syncSignature;
            return this;
        }

        public Builder setLoginStamp(String loginStamp) {
            params.loginStamp = loginStamp;
            return this;
        }

        public Builder setAppProductId(String appProductId) {
            params.appProductId = appProductId;
            return this;
        }

        public Builder setAge4SelfAd(String age4SelfAd) {
            params.age4SelfAd = age4SelfAd;
            return this;
        }

        public Builder setChannel(String channel) {
            params.channel = channel;
            return this;
        }

        public Builder setDevUserType(String devUserType) {
            params.devUserType = devUserType;
            return this;
        }

        public Builder setAppUserType(String appUserType) {
            params.appUserType = appUserType;
            return this;
        }

        public Builder setAppletAppId(String appletAppId) {
            params.appletAppId = appletAppId;
            return this;
        }

        public Builder setAppletPath(String appletPath) {
            params.appletPath = appletPath;
            return this;
        }

        public Builder setAppletUserName(String appletUserName) {
            params.appletUserName = appletUserName;
            return this;
        }

        public Builder setAnalyticsCallback(IAnalyticsCallback analyticsCallback) {
            params.analyticsCallback = analyticsCallback;
            return this;
        }

        public Builder setLoginSignature(String loginSignature) {
            params.loginSignature = loginSignature;
            return this;
        }

        /**
         * Passing false leaves mode untouched rather than resetting it. If this and
         * setIsXiaomiAndHuaweiInAllApp are both given true, the later call decides mode.
         */
        public Builder setIsLianyun(boolean isLianyun) {
            if (isLianyun) {
                params.mode = PayHttpConfigParams.MODE_VIVO_AND_OPPO;
            }
            return this;
        }

        /**
         * Sets mode 3 only when true; false keeps whatever mode already holds, such as 2 from
         * setIsLianyun.
         */
        public Builder setIsXiaomiAndHuaweiInAllApp(boolean isXiaomiAndHuaweiInAllApp) {
            if (isXiaomiAndHuaweiInAllApp) {
                params.mode = PayHttpConfigParams.MODE_XIAOMI_AND_HUAWEI_ALL_APP;
            }
            return this;
        }

        public Builder setVipStartTime(String vipStartTime) {
            params.vipStartTime = vipStartTime;
            return this;
        }


        public Builder setVipEndTime(String vipEndTime) {
            params.vipEndTime = vipEndTime;
            return this;
        }

        public Builder setVipRightsID(String vipRightsID) {
            params.vipRightsID = vipRightsID;
            return this;
        }

        public Builder setVipSignature(String vipSignature) {
            params.vipSignature = vipSignature;
            return this;
        }

        public Builder setVipType(String vipType) {
            params.vipType = vipType;
            return this;
        }

        public Builder setAiolosHead(String aiolosHead) {
            params.aiolosHead = aiolosHead;
            return this;
        }

        /**
         * A supported PatchProxy result is returned instead of a new config. Calling build() twice
         * yields two configs that share one params object.
         */
        public PayHttpConfig build() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "build()", new Class[]{}, PayHttpConfig.class);
            if (proxy.isSupported) {
                return (PayHttpConfig) proxy.result;
            }
            return new PayHttpConfig(context, params);
        }
    }

    /**
     * Plain mutable holder whose public fields the Builder and PayHttpConfig read and write
     * directly; it has no validation, so any value set is kept as is.
     */
    public static class PayHttpConfigParams {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Values for serverMode; the constructor treats 2 and 3 as release for logging, and
         * setIsDebug picks 1 or 3.
         */
        public static final int MODE_SERVER_DEVELOP = 0;
        public static final int MODE_SERVER_INTERNAL_DEBUG = 1;
        public static final int MODE_SERVER_EXTERNAL_DEBUG = 2;
        public static final int MODE_SERVER_RELEASE = 3;

        /**
         * Values for mode; the Builder only assigns 2 or 3, and mode starts at 0, which matches
         * none of these.
         */
        public static final int MODE_NORMAL = 1;
        public static final int MODE_VIVO_AND_OPPO = 2;
        public static final int MODE_XIAOMI_AND_HUAWEI_ALL_APP = 3;


        /**
         * Left at 0 unless setIsLianyun or setIsXiaomiAndHuaweiInAllApp is called with true.
         */
        public int mode;
        /**
         * Defaults to 3, MODE_SERVER_RELEASE, so a Builder that never sets debug or server mode
         * targets release.
         */
        public int serverMode = 3;
        public boolean isDebug;
        public boolean isFileLogEnable;

        public String appId;
        public String characterAppId;
        public String appProductId;
        public String channel;

        /**
         * Both callbacks are queried lazily by getters and toString; null means an empty string is
         * used.
         */
        public IConfigCallback<String> accountIdConfigCallback;

        public IConfigCallback<String> userPhoneConfigCallback;
        public String androidId;
        public String age;
        public String age4SelfAd;

        public String aiolosDeviceId;

        public String appUserType;
        public String devUserType;
        public String accountSignType;
        public String accountSign;
        public String ident;
        public PayServer payServer;
        public boolean is_login;
        public String mac;
        public String imei;
        public String oaid;

        public String openid;
        public String appletAppId;
        public String appletPath;
        public String appletUserName;
        public IAnalyticsCallback analyticsCallback;
        public boolean isInternationalApp;
        public String loginCode;
        public String loginSignature;
        public String loginStamp;
        public String syncSignature;
        public String vipStartTime;
        public String vipEndTime;
        public String vipRightsID;
        public String vipSignature;
        public String vipType;
        public String aiolosHead;
        /**
         * Defaults to true, unlike the other booleans here, so it stays true unless
         * setIsMatrix(false) is called.
         */
        public boolean isMatrix = true;

        @Override
        public String toString() {
            // A supported PatchProxy result replaces the string built below.
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, "toString()", new Class[]{}, String.class);
            if (proxy.isSupported) {
                return (String) proxy.result;
            }
            // Builds the text by calling both callbacks, so printing can run host code; isMatrix
            // is wrapped in quotes although it is a boolean.
            return "PayHttpConfigParams{" +
                    "analyticsCallback=" + analyticsCallback +
                    ", isDebug=" + isDebug +
                    ", isFileLogEnable=" + isFileLogEnable +
                    ", mode=" + mode +
                    ", appId='" + appId + '\'' +
                    ", characterAppId='" + characterAppId + '\'' +
                    ", appProductId='" + appProductId + '\'' +
                    ", channel='" + channel + '\'' +
                    ", accountId='" + (accountIdConfigCallback != null ? accountIdConfigCallback.getConfig() : "") + '\'' +
                    ", userPhone='" + (userPhoneConfigCallback != null ? userPhoneConfigCallback.getConfig() : "") + '\'' +
                    ", androidId='" + androidId + '\'' +
                    ", age='" + age + '\'' +
                    ", age4SelfAd='" + age4SelfAd + '\'' +
                    ", aiolosDeviceId='" + aiolosDeviceId + '\'' +
                    ", appUserType='" + appUserType + '\'' +
                    ", devUserType='" + devUserType + '\'' +
                    ", accountSignType='" + accountSignType + '\'' +
                    ", accountSign='" + accountSign + '\'' +
                    ", ident='" + ident + '\'' +
                    ", payServer=" + payServer +
                    ", openid='" + openid + '\'' +
                    ", is_login=" + is_login +
                    ", mac='" + mac + '\'' +
                    ", imei='" + imei + '\'' +
                    ", oaid='" + oaid + '\'' +
                    ", aiolosHead='" + aiolosHead + '\'' +
                    ", appletAppId='" + appletAppId + '\'' +
                    ", appletPath='" + appletPath + '\'' +
                    ", appletUserName='" + appletUserName + '\'' +
                    ", isInternationalApp=" + isInternationalApp +
                    ", loginCode='" + loginCode + '\'' +
                    ", loginSignature='" + loginSignature + '\'' +
                    ", loginStamp='" + loginStamp + '\'' +
                    ", syncSignature='" + syncSignature + '\'' +
                    ", vipEndTime='" + vipEndTime + '\'' +
                    ", vipRightsID='" + vipRightsID + '\'' +
                    ", vipSignature='" + vipSignature + '\'' +
                    ", vipStartTime='" + vipStartTime + '\'' +
                    ", vipType='" + vipType + '\'' +
                    ", isMatrix='" + isMatrix + '\'' +
                    '}';
        }
    }

    /**
     * Lets the host supply a value on demand; getConfig() runs each time a getter needs the value,
     * so it should return the current value quickly.
     */
    public interface IConfigCallback<T> {
        T getConfig();
    }
}
