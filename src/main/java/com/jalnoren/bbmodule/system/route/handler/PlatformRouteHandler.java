/*
 * Answers named platform calls from a RouteRequest by querying device and app data, reading and
 * writing key-value stores, starting HTTP requests and driving a few UI and system actions, then
 * writing each answer through response setters inherited from RouteParams. dispatch runs the
 * parent's dispatch first and then switches on the request's method string to pick one private
 * handler. Handlers read their arguments by name with getString or getStringOrDefault. A missing
 * or empty required key or url makes them answer RouteResult.failure(); otherwise they answer with
 * a value or RouteResult.success(). HTTP calls answer success at once and hand their later outcome
 * to an observer tagged with this handler's route key.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.app.KeyChainProxy;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.channel.ChannelUtil;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.plugins.pao.HotFixPao;
import com.jalnoren.plugins.pao.ShutdownPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.HttpUtil;
import com.jalnoren.utils.IntentActionUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.network.BBPlatformRequestObserver;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import java.lang.reflect.Type;
import java.util.Locale;

/**
 * Description：平台相关接口的路由处理
 */
public class PlatformRouteHandler extends RouteParams {
    /**
     * The route key given here is what getRouteKey() returns later, and it is passed to
     * KeyChainProxy and to every request observer.
     */
    public PlatformRouteHandler(String routeKey) {
        super(routeKey);
    }

    @Override
    public void dispatch(RouteRequest routeRequest) {
        // The parent's dispatch runs before any handler below, so whatever it does with the
        // request is done before parameters are read.
        super.dispatch(routeRequest);
        // Method names are matched exactly and case-sensitively, and a null method throws
        // NullPointerException in a String switch. Several wire names differ from the handler
        // names, e.g. getOldDeviceId calls queryDeviceId, getNewDeviceId calls
        // queryAiolosAndroidId, and getStringForKey calls getTypedValue. There is no default
        // branch, so an unknown name leaves no response set by this class.
        switch (routeRequest.method) {
            case "exit":
                exit();
                break;
            case "getDebug":
                queryDebug();
                break;
            case "getLanguage":
                queryLanguage();
                break;
            case "getDeviceInfo":
                queryDeviceInfo();
                break;
            case "getVersionName":
                queryVersionName();
                break;
            case "getPackageName":
                queryPackageName();
                break;
            case "getCountry":
                queryCountry();
                break;
            case "getLocalMacAddress":
                queryLocalMacAddress();
                break;
            case "isTablet":
                queryIsTablet();
                break;
            case "getDeviceModel":
                queryDeviceModel();
                break;
            case "getCarrier":
                queryCarrier();
                break;
            case "getAndroidId":
                queryAndroidId();
                break;
            case "getOldDeviceId":
                queryDeviceId();
                break;
            case "getNewDeviceId":
                queryAiolosAndroidId();
                break;
            case "getSDTotalSize":
                querySdTotalSize();
                break;
            case "getSDCardAvailaleSize":
                querySdAvailableSize();
                break;
            case "getSDCardPath":
                querySdCardPath();
                break;
            case "getStringForKey":
                getTypedValue();
                break;
            case "setKeyChain":
                setKeyChain();
                break;
            case "getKeyChain":
                getKeyChain();
                break;
            case "deleteKeyChain":
                deleteKeyChain();
                break;
            case "getGUID":
                queryGuid();
                break;
            case "getGamePatchPath":
                handleGamePatchVersion();
                break;
            case "exitGameForSuperApp":
                exitGameForSuperApp();
                break;
            case "setSharedPreferences":
                putSharedPreference();
                break;
            case "getSharedPreferences":
                getSharedPreference();
                break;
            case "setAKeyChain":
                setKeyChainValue();
                break;
            case "getAKeyChain":
                getKeyChainValue();
                break;
            case "getAllAKeyChain":
                getAllKeyChainData();
                break;
            case "removeAKeyChainKey":
                removeKeyChain();
                break;
            case "getChannel":
                queryChannel();
                break;
            case "getSchemeUrlParams":
                getAndClearSchemeUrlParams();
                break;
            case "jumpToPermissionPage":
                jumpToPermissionPage();
                break;
            case "jumpToApplicationSettingPage":
                openAppSettings();
                break;
            case "isInternationalApp":
                isInternationalApp();
                break;
            case "removeSharedPreferences":
                removeSharedPreference();
                break;
            case "getAiolosServiceCache":
                queryDevInitData();
                break;
            case "getRequest":
                getRequest();
                break;
            case "postRequest":
                postRequest();
                break;
            case "getMetaData":
                getMetaDataValue();
                break;
            case "getBaseUrl":
                queryBaseUrl();
                break;
            case "requestPermissions":
                requestRuntimePermissions();
                break;
            case "setPreventRecordingScreen":
                setPreventRecordingScreen();
                break;
            case "clearPreventRecordingScreen":
                clearPreventRecordingScreen();
                break;
            case "getFrameworkCode":
                queryFrameworkCode();
                break;
        }
    }


    /**
     * 退出游戏
     */
    private void exit() {
        PlatformSystem.exit();
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取Debug标志
     */
    private void queryDebug() {
        setResponseBoolean(PlatformSystem.getDebug());
    }

    /**
     * 获取当前的语言
     */
    private void queryLanguage() {
        // Text results go through setResponseAsJson, while flags use setResponseBoolean, as in
        // queryDebug and queryIsTablet.
        setResponseAsJson(PlatformSystem.getLanguage());
    }

    /**
     * 获取设备信息
     */
    private void queryDeviceInfo() {
        setResponseAsJson(PlatformSystem.getDeviceInfo());
    }

    /**
     * 获取版本名称
     */
    private void queryVersionName() {
        setResponseAsJson(PlatformSystem.getVersionName());
    }

    /**
     * 获取App包名
     */
    private void queryPackageName() {
        setResponseAsJson(PlatformSystem.getPackageName());
    }

    /**
     * 获取国家
     */
    private void queryCountry() {
        setResponseAsJson(PlatformSystem.getCountry());
    }

    /**
     * 获取Mac地址
     */
    private void queryLocalMacAddress() {
        setResponseAsJson(PlatformSystem.getLocalMacAddress());
    }

    /**
     * 获取是否是平板
     */
    private void queryIsTablet() {
        setResponseBoolean(PlatformSystem.isTablet());
    }

    /**
     * 获取当前设备的型号
     */
    private void queryDeviceModel() {
        setResponseAsJson(PlatformSystem.getDeviceModel());
    }

    /**
     * 获取运营商
     */
    private void queryCarrier() {
        setResponseAsJson(PlatformSystem.getCarrier());
    }

    /**
     * 获取当前设备的 AndroidId
     */
    private void queryAndroidId() {
        setResponseAsJson(PlatformSystem.getAndroidId());
    }

    /**
     * 获取旧设备ID
     */
    private void queryDeviceId() {
        setResponseAsJson(PlatformSystem.getDeviceId());
    }

    /**
     * 获取新设备ID
     */
    private void queryAiolosAndroidId() {
        // Unlike getOldDeviceId, which asks PlatformSystem, this id comes from the analytics SDK
        // and is given the application object from App.get().
        setResponseAsJson(AiolosAnalytics.get().getAndroidId(App.get()));
    }

    /**
     * 获取 SD 卡总大小
     */
    private void querySdTotalSize() {
        setResponseAsJson(PlatformSystem.getSDTotalSize());
    }

    /**
     * 获取 SD 卡可用大小
     */
    private void querySdAvailableSize() {
        setResponseAsJson(PlatformSystem.getSDAvailableSize());
    }

    /**
     * 获取 SD 卡路径
     */
    private void querySdCardPath() {
        setResponseAsJson(PlatformSystem.getSDCardPath());
    }

    /**
     * 获取Android端存储的值
     */
    private void getTypedValue() {
        String key = getStringOrDefault("key", "");
        // parmType defaults to "string". It is lowercased with Locale.ENGLISH so that "INT" still
        // matches "int" on devices whose default locale changes how the letter i is cased.
        String parmType = getStringOrDefault("parmType", "string");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            // A type outside the five cases, such as "float", matches nothing and sets no
            // response. A key that is not stored gives the defaults "", 0, 0, 0.0 or false, and
            // these cannot be told apart from a stored zero or empty value.
            switch (parmType.toLowerCase(Locale.ENGLISH)) {
                case "string":
                    setResponseAsJson(SpUtil.getString(key, ""));
                    break;
                case "int":
                    setResponseInteger(SpUtil.getInt(key, 0));
                    break;
                case "long":
                    setResponseLong(SpUtil.getLong(key, 0));
                    break;
                case "double":
                    // The stored value is read as a float and widened to double, so a stored 0.1f
                    // comes back as 0.10000000149011612.
                    setResponseDouble((double) SpUtil.getFloat(key, 0));
                    break;
                case "boolean":
                    setResponseBoolean(SpUtil.getBoolean(key, false));
                    break;
            }
        }
    }

    /**
     * 存储key值到设备的keychain中
     */
    private void setKeyChain() {
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // Both key and value must be non-empty here, whereas putSharedPreference accepts an empty
        // value.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            setResponseObject(RouteResult.failure());
        } else {
            PlatformSystem.setKeyChain(key, value);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 获取设备的keychain中的值
     */
    private void getKeyChain() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            setResponseAsJson(PlatformSystem.getKeyChain(key));
        }
    }

    /**
     * 根据key删除keychain中的value
     */
    private void deleteKeyChain() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            PlatformSystem.deleteKeyChain(key);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 获取GUID
     */
    private void queryGuid() {
        setResponseAsJson(PlatformSystem.getGUID());
    }

    /**
     * 处理游戏补丁版本
     */
    private void handleGamePatchVersion() {
        String version = getStringOrDefault("version", "");
        // The version bookkeeping runs only when the u3d flag is off; with it on, the call goes
        // straight to returning the patch path and ignores version.
        if (!App.get().u3d) {
            // With u3d off and no version, the answer is an empty string and the patch path is not
            // looked up.
            if (TextUtils.isEmpty(version)) {
                setResponseAsJson("");
                return;
            }
            // When no game2dversion is stored yet, the version is saved before
            // startRequestServiceHotFixInfo is called, and only this first-time path starts the
            // request. Later calls just overwrite the stored version.
            if (TextUtils.isEmpty(SpUtil.getString("game2dversion", ""))) {
                SpUtil.putString("game2dversion", version);
                HotFixPao.startRequestServiceHotFixInfo();
            } else {
                SpUtil.putString("game2dversion", version);
            }
        }
        setResponseAsJson(HotFixPao.getGamePatchPath());
    }

    /**
     * 退出游戏
     */
    private void exitGameForSuperApp() {
        ShutdownPao.exitGameForSuperApp();
        setResponseObject(RouteResult.success());
    }

    /**
     * 参数存储
     */
    private void putSharedPreference() {
        String key = getStringOrDefault("key", "");
        String value = getStringOrDefault("value", "");
        // Only the key is checked, so an empty value is stored and overwrites any earlier one with
        // "".
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            SpUtil.putString(key, value);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 根据key取参数
     */
    private void getSharedPreference() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            setResponseAsJson(SpUtil.getString(key, ""));
        }
    }

    /**
     * 设置Android端KeyChain对应的值
     */
    private void setKeyChainValue() {
        // These A-keychain handlers use KeyChainProxy and pass the route key instead of using
        // PlatformSystem. They read arguments with getString, and only the key is checked for
        // emptiness.
        String key = getString("key");
        String value = getString("value");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            KeyChainProxy.get().platformPutExtra(key, value, getRouteKey());
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 根据key值取出存储的value
     */
    private void getKeyChainValue() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            setResponseAsJson(KeyChainProxy.get().platformGetExtra(key, "", getRouteKey()));
        }
    }

    /**
     * 获取所有KeyChain相关的值
     */
    private void getAllKeyChainData() {
        // Unlike the other KeyChainProxy calls, getAllData takes no route key and no argument.
        setResponseAsJson(KeyChainProxy.get().getAllData());
    }

    /**
     * 移除指定的key值
     */
    private void removeKeyChain() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            KeyChainProxy.get().platformRemoveKey(key, getRouteKey());
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 获取渠道
     */
    private void queryChannel() {
        setResponseAsJson(ChannelUtil.getModificationChannel());
    }

    /**
     * 获取并清空Scheme参数
     */
    private void getAndClearSchemeUrlParams() {
        // The stored scheme parameters are read and then cleared before answering, so each value
        // is returned once. A second call gets "" until SCHEME_URL_PARAMS is written again.
        String schemeParams = SpUtil.getString("SCHEME_URL_PARAMS", "");
        SpUtil.putString("SCHEME_URL_PARAMS", "");
        setResponseAsJson(schemeParams);
    }

    /**
     * 跳转到权限界面
     */
    private void jumpToPermissionPage() {
        PermissionUtil.jumpToPermissionPage();
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开APP设置页面
     */
    private void openAppSettings() {
        // Success is set as soon as startActivity returns; it says nothing about whether the
        // settings page was shown.
        App.get().startActivity(IntentActionUtil.getAppSettingIntent());
        setResponseObject(RouteResult.success());
    }

    /**
     * 是否是国际APP
     */
    private void isInternationalApp() {
        setResponseBoolean(ApkUtil.isInternationalApp());
    }

    /**
     * 移除参数
     */
    private void removeSharedPreference() {
        String key = getStringOrDefault("key", "");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            SpUtil.remove(key);
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 获取Aiolos设备初始化数据
     */
    private void queryDevInitData() {
        setResponseAsJson(AiolosAnalytics.get().getDevInitData());
    }

    /**
     * 创建网络请求回调观察者
     */
    private BBPlatformRequestObserver createRequestObserver(String callbackMethod, String callbackKey) {
        // A new observer is built for each request. It carries this handler's route key and the
        // caller's callback method and key, none of which are checked for emptiness.
        BBPlatformRequestObserver requestObserver = new BBPlatformRequestObserver();
        requestObserver.setPlatform(getRouteKey());
        requestObserver.setCallbackMethod(callbackMethod);
        requestObserver.setCallbackKey(callbackKey);
        return requestObserver;
    }

    /**
     * get请求
     */
    private void getRequest() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
        } else {
            // Success here means only that the request was passed to HttpUtil with a non-empty
            // url. The headers string is passed on unparsed, and the real result goes to the
            // observer.
            HttpUtil.getRequest(url, getString("headers"), createRequestObserver(getString("callback_method"), getString("callback_key")));
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * post请求
     */
    private void postRequest() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.failure());
        } else {
            // post_params is passed on as the raw string from the request, without parsing or a
            // check for emptiness.
            HttpUtil.postRequest(url, getString("headers"), getString("post_params"), createRequestObserver(getString("callback_method"), getString("callback_key")));
            setResponseObject(RouteResult.success());
        }
    }

    /**
     * 根据key取MetaData参数
     */
    private void getMetaDataValue() {
        String key = getString("key");
        if (TextUtils.isEmpty(key)) {
            setResponseObject(RouteResult.failure());
        } else {
            // Same type selection as getTypedValue, but here "double" reads a real double from
            // METADATA instead of widening a float. An unknown type again sets no response.
            String parmType = getStringOrDefault("parmType", "string").toLowerCase(Locale.ENGLISH);
            switch (parmType) {
                case "string":
                    setResponseAsJson(App.get().METADATA.getString(key, ""));
                    break;
                case "int":
                    setResponseInteger(App.get().METADATA.getInt(key, 0));
                    break;
                case "long":
                    setResponseLong(App.get().METADATA.getLong(key, 0));
                    break;
                case "double":
                    setResponseDouble(App.get().METADATA.getDouble(key, 0.0));
                    break;
                case "boolean":
                    setResponseBoolean(App.get().METADATA.getBoolean(key, false));
                    break;
            }
        }
    }

    /**
     * 获取域名
     * type:0通用域名，1：账号系统域名
     */
    private void queryBaseUrl() {
        // Only the exact string "1" selects the account base URL; a missing type, "0" or any other
        // value such as "2" gets the common base URL.
        String type = getStringOrDefault("type", "0");
        if ("1".equals(type)) {
            setResponseAsJson(BBNetWorkHelper.getAccountBaseUrl());
        } else {
            setResponseAsJson(BBNetWorkHelper.getCommonBaseUrl());
        }
    }

    /**
     * 6.0及以上，申请运行时权限
     */
    public void requestRuntimePermissions() {
        // 6.0以下，直接返回
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 (Android 6.0), permissions are granted at install time, so success is
            // answered without asking the user.
            setResponseObject(RouteResult.success());
            return;
        }
        String permissions = getString("permissions");
        String[] permissionsList = null;
        // permissions is expected as a JSON array of strings. Malformed JSON is caught and leaves
        // permissionsList null, so the request then takes the default path below, as does a
        // literal "[]" or "null".
        if (!TextUtils.isEmpty(permissions)) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<String[]>() {
                }.getType();
                permissionsList = gson.fromJson(permissions, listType);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
        // The default path hands mainActivity to RequestPermissionManager, while an explicit list
        // is requested on the current activity. The two can be different activities.
        if (permissionsList == null || permissionsList.length == 0) {
            // 小于1的情况下走底层默认的权限申请
            RequestPermissionManager.requestPermissions(App.get().mainActivity);
        } else {
            // Request code 7007 identifies this request when the current activity receives its
            // permission result. The success set after this only means the dialog was requested,
            // not that anything was granted.
            App.get().getCurAct().requestPermissions(permissionsList, 7007);
        }
        setResponseObject(RouteResult.success());
    }

    /**
     * 设置防录屏
     */
    private void setPreventRecordingScreen() {
        // Both screen-recording handlers answer success right after the UIUtil call returns,
        // whatever its effect.
        UIUtil.setPreventRecordingScreen();
        setResponseObject(RouteResult.success());
    }

    /**
     * 清除防录屏
     */
    private void clearPreventRecordingScreen() {
        UIUtil.clearPreventRecordingScreen();
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取框架代码
     */
    private void queryFrameworkCode() {
        // This value comes from the static App.getAppInfo() instead of the App.get() instance used
        // elsewhere.
        setResponseAsJson(App.getAppInfo().getFrameworkCode());
    }
}
