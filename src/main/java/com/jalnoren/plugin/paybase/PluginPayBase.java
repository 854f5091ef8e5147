/*
 * Connects the app's module lifecycle to the static JalnoRenPayHttpApi library. At application
 * start, initSDK builds a PayConfig from manifest values and initializes the library. initialize
 * builds the PayHttpConfig that requests use, holding user, device, channel and analytics hooks.
 * Most payment entry points call initialize lazily, guarded by the initialized flag, and then pass
 * the current activity on to the library. setServerMode either changes the live HTTP config or
 * holds the value in pendingServerMode until initialize applies it. Home page and exit hooks
 * register debug tooling and tear the library down.
 */
package com.jalnoren.plugin.paybase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.AccountManager;
import com.ralbetec.jalnoren.analysis.proxy.AiolosAnalysisManager;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.pay.ISuccessCallback;
import com.ralbetec.jalnoren.pay.PayConfig;
import com.ralbetec.jalnoren.pay.http.JalnoRenPayHttpApi;
import com.ralbetec.jalnoren.pay.http.IAnalyticsCallback;
import com.ralbetec.jalnoren.pay.http.IGetChannelCallback;
import com.ralbetec.jalnoren.pay.http.IPayCallback;
import com.ralbetec.jalnoren.pay.http.PayBean;
import com.ralbetec.jalnoren.pay.http.PayHttpConfig;
import com.ralbetec.jalnoren.pay.http.PayServer;

import java.util.List;
import java.util.Map;

import rx.Observer;

/**
 * 支付服务的操作管理类
 */
public class PluginPayBase extends BaseAppModule implements IPaySDKApi {

    /**
     * Used as the log tag for most log lines here; the analytics callbacks below log under
     * "Pay_recordEvent" instead.
     */
    private static final String logTag = "JalnoRenPay";
    /**
     * Volatile, so a true written on one thread is seen by the others. pay, getPayChannel,
     * payForQrCode and restorePayInHuawei set it after their first initialize call.
     */
    private volatile boolean initialized = false;
    /**
     * -1 is the sentinel for "no deferred server mode". Any other value waits here until
     * initialize applies it.
     */
    private int pendingServerMode = -1;

    /**
     * Holds the SKUs of the latest hasHuaweiSubscription call so its asynchronous callback can
     * read them back; each call replaces the list.
     */
    private List<String> localSkus;

    public PluginPayBase(Context context) {
        super(context);
    }

    @Override
    public boolean autoRegister() {
        // The module registers itself only in the app's main process.
        return BBHelper.isMainProcess();
    }

    @Override
    public void initSDK() {
        super.initSDK();

        // Each value is looked up in the manifest by a substring key. Empty or missing results are
        // skipped below, so the builder never receives them.
        String xiaomiAppId = ManifestUtil.getValueWithSubString("and_xiaomi_app_id_sdk_id");
        String xiaomiAppKey = ManifestUtil.getValueWithSubString("and_xiaomi_app_key_sdk_id");
        String oppoAppSecret = ManifestUtil.getValueWithSubString("A49");
        String vivoAppId = ManifestUtil.getValueWithSubString("A53");

        PayConfig.Builder builder = new PayConfig.Builder();
        if (!TextUtils.isEmpty(vivoAppId)) {
            builder.setVivoAppId(vivoAppId);
        }
        if (!TextUtils.isEmpty(oppoAppSecret)) {
            builder.setOppoAppSecret(oppoAppSecret);
        }
        if (!TextUtils.isEmpty(xiaomiAppId)) {
            builder.setXiaomiAppId(xiaomiAppId);
        }
        if (!TextUtils.isEmpty(xiaomiAppKey)) {
            builder.setXiaomiAppKey(xiaomiAppKey);
        }
        // Unlike the manifest values, this option is always set.
        builder.setEnableOppoLoginMode(true);
        PayConfig payConfig = builder.build();
        BBLogUtil.i(logTag, "PluginPayBase onApplicationCreate payConfig:" + payConfig.toString());
        // The library is initialized with the application object, not with an activity.
        JalnoRenPayHttpApi.initializeInApplication(App.get(), payConfig);
        BBLogUtil.i(logTag, "PluginPayBase onApplicationCreate end");
    }

    @Override
    public void initialize() {
        // The WeChat applet id is resolved through AppKeyManager from its stored id and the "A31"
        // metadata key.
        String wxappId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");

        PayHttpConfig.Builder builder = new PayHttpConfig.Builder(App.get())
                .setIsDebug(BBHelper.isDebugApp()) //true为开发模式，打印特定日志。
                .setAppletAppId(wxappId)     //微信小程序AppID
                .setAppletUserName("gh_placeholder") //微信小程序的原始ID
                .setUserPhone(new PayHttpConfig.IConfigCallback<String>() {
                    // This is a callback rather than a fixed value, so the phone number is read
                    // from AccountManager each time getConfig runs, not once at build time.
                    @Override
                    public String getConfig() {
                        return AccountManager.getUserData().getPhone();
                    }
                })    // 设置用户手机号
                .setPayServer(PayServer.PLATFORM)   //设置使用的支付服务
                .setAccountId(new PayHttpConfig.IConfigCallback<String>() {
                    @Override
                    public String getConfig() {
                        // The numeric account id is turned into text, for example 12345 becomes
                        // "12345".
                        return String.valueOf(AccountManager.getUserData().getAccountId());
                    }
                })
                .setMac(AiolosAnalysisManager.getInstance().getMac())
                .setChannel(ChannelUtil.getChannel())
                //是否为主线App
                .setIsMatrix(TalkModeHelper.isNotTalk())
                //用于app侧进行数据统计
                .setAnalyticsCallback(new IAnalyticsCallback() {
                    // Pay library events are logged and then passed to AnalysisManager unchanged,
                    // one overload for each argument count.
                    @Override
                    public void recordEvent(String key) {
                        BBLogUtil.d(logTag, "Pay_recordEvent key:" + key);
                        AnalysisManager.recordEvent(key);
                    }

                    @Override
                    public void recordEvent(String key, String value1) {
                        BBLogUtil.d("Pay_recordEvent", "key:" + key + ",value:" + value1);
                        AnalysisManager.recordEvent(key, value1);
                    }

                    @Override
                    public void recordEvent(String key, String value1, String value2) {
                        BBLogUtil.d("Pay_recordEvent", "key:" + key + ",value1:" + value1 + ",value2:" + value2);
                        AnalysisManager.recordEvent(key, value1, value2);
                    }
                });
        // A mode stored by setServerMode before any config existed is applied here, then reset to
        // -1 so it is used only once. For example, setServerMode(2) with no config stores 2, and
        // this call sets 2 and clears it.
        if (pendingServerMode != -1) {
            builder.setServerMode(pendingServerMode);
            pendingServerMode = -1;
        }

        PayHttpConfig payHttpConfig = builder.build();
        BBLogUtil.i(logTag, "PluginPayBase initPayHttpConfig:" + payHttpConfig.toString());
        JalnoRenPayHttpApi.initPayHttpConfig(payHttpConfig);
    }

    @Override
    public void pay(PayBean payDataBean, IPayCallback callback) {

        // payDataBean must be non-null, since its toString runs before anything else.
        BBLogUtil.d(logTag, "pay payDataBean:" + payDataBean.toString());
        // Builds the HTTP config on first use. Later calls skip this step because the flag is then
        // true.
        if (!initialized) {
            initialize();
            initialized = true;
        }
        // The library receives whichever activity App reports as current when the call is made.
        JalnoRenPayHttpApi.pay(App.get().getCurAct(), payDataBean, callback);
    }

    @Override
    public void getPayChannel(boolean isDebug, IGetChannelCallback callback) {

        BBLogUtil.i(logTag, "getPayChannel");
        if (!initialized) {
            initialize();
            initialized = true;
        }
        // The channel query is given the application context rather than the current activity.
        JalnoRenPayHttpApi.getPayChannel(App.get(), isDebug, callback);
    }

    @Override
    public void initHuawei(Activity activity,
                           List<String> consumableList,
                           List<String> subscriptionList,
                           ISuccessCallback initCallback,
                           ISuccessCallback<Boolean> purchasesCallback,
                           boolean reTryOnFailed,
                           boolean autoconfirm) {

        LogUtil.d(logTag, "initHuawei");
        // initialize runs here but the flag is not set, so the next pay-style call will run
        // initialize again.
        if (!initialized) {
            initialize();
        }
        JalnoRenPayHttpApi.initHuawei(activity, consumableList, subscriptionList, initCallback, purchasesCallback, reTryOnFailed, autoconfirm);
    }

    @Override
    public void consumeOwnedPurchaseWithNotConsumable(Observer<Boolean> observer) {
        // Turns the library's success or failure callback into a single onNext(true) or
        // onNext(false) on the observer. A null observer simply receives nothing.
        JalnoRenPayHttpApi.consumeOwnedPurchaseWithNotConsumable(App.get().getCurAct(), new ISuccessCallback() {
            @Override
            public void onSuccess(Object data) {
                if (observer != null) {
                    observer.onNext(true);
                }
            }

            @Override
            public void onFail(Exception exception) {
                if (observer != null) {
                    observer.onNext(false);
                }
            }
        });
    }

    @Override
    public void hasHuaweiSubscription(List<String> localSkus, Observer<Boolean> subscriber) {
        // A null or empty SKU list causes false to be emitted at once.
        if (localSkus == null || localSkus.isEmpty()) {
            subscriber.onNext(false);
        }
        // Gson turns the list into JSON for the log line.
        LogUtil.e(logTag, "hasHuaweiSubscription localSku: ", new Gson().toJson(localSkus));
        this.localSkus = localSkus;
        // The owned-subscription query is asynchronous. Its result is a map from SKU to whether
        // that subscription is owned.
        JalnoRenPayHttpApi.obtainOwnedPurchasesWithSubscription(App.get().getCurAct(), this.localSkus, new ISuccessCallback<Map<String, Boolean>>() {
            @Override
            public void onSuccess(Map<String, Boolean> map) {
                // Emits true at the first local SKU that the map marks true. For example, with
                // SKUs [a, b] and map {b: true}, a is checked first, then b matches and the method
                // returns.
                for (String sku : PluginPayBase.this.localSkus) {
                    if (map.containsKey(sku) && map.get(sku)) {
                        subscriber.onNext(true);
                        return;
                    }
                }
                // Reached only when no local SKU is owned.
                subscriber.onNext(false);
            }

            @Override
            public void onFail(Exception throwable) {
                // A failed query is reported through onError with a fixed message, not as
                // onNext(false).
                subscriber.onError(new Throwable("\u5f53\u524d\u670d\u52a1\u4e0d\u53ef\u7528\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5!"));
            }
        });
    }

    @Override
    public String desc() {
        // Returns a fixed description string for the module registry.
        return "\u652f\u4ed8\u57fa\u7840\u7ec4\u4ef6";
    }

    @Override
    public String getModuleName() {
        return "PayBase";
    }

    @Override
    public Object getModuleImpl() {
        // The module implementation is this same instance, so callers reach it through IPaySDKApi.
        return this;
    }

    @Override
    public void setServerMode(int serverMode) {
        // If the library already holds a config, the mode is changed on it directly. Otherwise the
        // mode is deferred for initialize.
        PayHttpConfig httpConfig = JalnoRenPayHttpApi.getHttpConfig();
        if (httpConfig != null) {
            httpConfig.setServerMode(serverMode);
        } else {
            pendingServerMode = serverMode;
        }
    }

    @Override
    public void cancelQrcode(boolean disableLastConfirm) {
        BBLogUtil.d(logTag, "cancelQrcode disableLastConfirm:" + disableLastConfirm);
        // Forwards the cancel flag to the library with no initialization check.
        JalnoRenPayHttpApi.cancelQrcode(disableLastConfirm);
    }

    @Override
    public void manualConfirmQrcode() {
        JalnoRenPayHttpApi.manualConfirmQrcode();
    }

    @Override
    public void payForQrCode(PayBean payBean, IPayCallback callback) {
        BBLogUtil.d(logTag, "pay payDataBean:" + payBean.toString());
        if (!initialized) {
            initialize();
            initialized = true;
        }
        // Follows the same lazy initialization as pay, but calls the library's payForQrCodeList
        // entry.
        JalnoRenPayHttpApi.payForQrCodeList(App.get().getCurAct(), payBean, callback);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base module handles the result first, then the pay library gets the same arguments.
        super.onActivityResult(activity, requestCode, resultCode, data);
        JalnoRenPayHttpApi.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void showHuaweiPayManager() {
        // Opens the library's subscription screen on the current activity, passing null as the
        // second argument.
        JalnoRenPayHttpApi.showSubscription(App.get().getCurAct(), null);
    }

    @Override
    public void restorePayInHuawei(PayBean payBean, IPayCallback callback, ISuccessCallback<Boolean> isSupported) {
        LogUtil.d(logTag, "restorePayInHuawei payBean:" + payBean);
        if (!initialized) {
            initialize();
            initialized = true;
        }
        // Only the SKU and price type from payBean reach the library. payBean must be non-null
        // because both getters are called on it.
        JalnoRenPayHttpApi.restorePayInHuawei(App.get().getCurAct(), payBean.getSku(), payBean.getPriceType(), callback, isSupported);
    }

    /**
     * 进入主页
     */
    @Override
    public void onHomePageCreate() {
        // Pay debug tooling is registered once the home page is created.
        PayBaseDebugHelper.registerPayDebug();
    }

    /**
     * 退出
     */
    @Override
    public void onExit() {
        super.onExit();
        // The library is terminated with the application object after the base exit handling.
        JalnoRenPayHttpApi.terminate(App.get());
    }

    @Override
    public void onHomePageDestroy() {
        super.onHomePageDestroy();
        // Library resources tied to the current activity are released after the base module's
        // destroy handling.
        JalnoRenPayHttpApi.destroy(App.get().getCurAct());
    }
}
