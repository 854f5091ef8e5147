/*
 * Application subclass that initializes modules, the network layer and account data at startup. It
 * tracks every live Activity and keeps process-wide values: channel, version, manifest meta-data,
 * page orientation and screen size. readAppInfo must run first in onCreate, because later steps
 * use the channel and METADATA it fills. Screen sizes are built lazily into static caches,
 * PhoneConf from the display and GameConf from PhoneConf. onConfigurationChanged clears both when
 * the size class changes. An inner lifecycle callback keeps the activity list and curAct in step
 * with creation, resume and destruction.
 */
package com.jalnoren.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;
import android.util.DisplayMetrics;

import com.jalnoren.AppBuildInfo;
import com.jalnoren.managers.ScreenFoldManager;
import com.ralbetec.android.base.ModuleExistException;
import com.superdo.magina.autolayout.AutoLayout;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.account.core.AccountHelper;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.BaseServiceConfig;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.bbnetwork.InitCallback;
import com.ralbetec.jalnoren.bbnetwork.NetworkManager;
import com.ralbetec.jalnoren.bbnetwork.util.ProjectUtil;
import com.ralbetec.jalnoren.ds.DebugSystemHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 应用：初始化模块与插件，记录当前 Activity，保存渠道、版本、清单数据
 */
public class App extends Application {

    /**
     * 清单 meta-data 中的渠道名
     */
    public static final String CHANNEL_META_DATA = "UMENG_CHANNEL";

    /**
     * Set in attachBaseContext and again in onCreate; get() returns null before that.
     */
    private static App instance;

    /**
     * 可以写公共存储目录（在处理完权限后由 {@link #dealInfo()} 判断）
     */
    public static boolean writeSDCard;

    /**
     * Comes from the build info and is passed to ModuleManager.init.
     */
    public boolean debug = AppBuildInfo.DEBUG;

    public String packName;

    /**
     * Read from the CHANNEL_META_DATA manifest entry and empty when absent. It is used for the
     * network channel and BaseServiceConfig.
     */
    public String channel;
    /**
     * 上次处理广告点击的时间（点击锁定用）
     */
    public long lastTime;

    public int versionCode;

    public String versionName;

    /**
     * Replaced by the manifest meta-data in readAppInfo. It stays an empty Bundle when there is
     * none or the package lookup fails.
     */
    public Bundle METADATA = new Bundle();

    /**
     * 本应用独自使用家长中心的数据（为 false 时家长中心的存储每次读前重新载入，别的宝宝应用可能写过）
     */
    public boolean isOneRunBabyApp;

    /**
     * 主页面（Main），未创建时为 null
     */
    public Activity mainActivity;

    /**
     * 当前（最后一个 resume）的 Activity
     */
    public Activity curAct;

    /**
     * True only when an activity whose name ends in .Main declares a portrait orientation; sensor
     * or unspecified orientations leave it false.
     */
    public boolean isScreenVertical;

    /**
     * 屏幕是平板大小（折叠屏展开时变为 true）
     */
    public boolean mDeviceIsPad;

    public boolean isFromWonderland;

    /**
     * 游戏是 Unity（3D）游戏；这里运行的是 Cocos2d-x 游戏
     */
    public boolean u3d;

    /**
     * Live activities in creation order, changed only by ActivityTracker. The last element is the
     * newest, which getLastAct and onActivityDestroyed rely on.
     */
    private final List<Activity> activities = new ArrayList<>();

    /**
     * Static caches built on first use. The two screen caches are cleared when the device switches
     * between pad and non-pad size.
     */
    private static AppInfo appInfo;

    private static PhoneConf phoneConf;

    private static GameConf gameConf;

    public static App get() {
        return instance;
    }

    public static App get(Context context) {
        // Fills instance from the context only while it is still null; once set, the context
        // argument is ignored.
        if (instance == null && context != null && context.getApplicationContext() instanceof App) {
            instance = (App) context.getApplicationContext();
        }
        return instance;
    }

    public static Bundle getMetaData() {
        // Throws NullPointerException if called before instance is set.
        return instance.METADATA;
    }

    /**
     * 应用的名称、包名、版本
     */
    public static AppInfo getAppInfo() {
        if (appInfo == null) {
            // Built once from the values readAppInfo stored, so the first call must come after
            // onCreate has run readAppInfo; later changes are not picked up.
            appInfo = new AppInfo(instance);
        }
        return appInfo;
    }

    /**
     * 屏幕尺寸（按竖屏：width 为短边，height 为长边）
     */
    public static PhoneConf getPhoneConf() {
        if (phoneConf == null) {
            DisplayMetrics metrics = instance.getResources().getDisplayMetrics();
            // Independent of orientation: a 2340x1080 display gives width 1080 and height 2340
            // either way.
            phoneConf = new PhoneConf(Math.min(metrics.widthPixels, metrics.heightPixels),
                    Math.max(metrics.widthPixels, metrics.heightPixels));
        }
        return phoneConf;
    }

    /**
     * 游戏区域：按设计尺寸等比放进屏幕，余下的为左右或上下边条
     */
    public static GameConf getGameConf() {
        if (gameConf == null) {
            // Depends on isScreenVertical from readAppInfo and on the cached PhoneConf.
            gameConf = new GameConf(getPhoneConf(), instance.isScreenVertical);
        }
        return gameConf;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
        ModuleManager.initAttachBaseContext(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must come first: packName, channel and METADATA are read by initNetwork and
        // BaseServiceConfig.init below.
        readAppInfo();
        mDeviceIsPad = isPadSize(getResources().getConfiguration());
        ModuleManager.init(this, debug);
        // ModuleExistException is only printed, so a second registration does not stop startup.
        try {
            // 调试系统：仅在调试模式（debug 包或 adb 属性 debug.jalnoren.app）下注册
            DebugSystemHelper.INSTANCE.init();
        } catch (ModuleExistException e) {
            e.printStackTrace();
        }
        initNetwork();
        AccountHelper.INSTANCE.initAccountData();
        BaseServiceConfig.init(channel);
        BaseServiceConfig.registerActivityLifecycleCallback(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        AppModuleManager.get().init(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        boolean isPad = isPadSize(newConfig);
        // Only a change across the large size class counts; a plain rotation keeps the same class
        // and keeps the caches.
        if (isPad != mDeviceIsPad) {
            // 折叠屏折叠或展开
            mDeviceIsPad = isPad;
            // The caches are cleared before notifying, so listeners that call getPhoneConf or
            // getGameConf get the new sizes.
            phoneConf = null;
            gameConf = null;
            ScreenFoldManager.INSTANCE.forEachFoldChage();
        }
    }

    private static boolean isPadSize(Configuration configuration) {
        // Large and xlarge screens count as pad size.
        return (configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    private void readAppInfo() {
        packName = getPackageName();
        try {
            PackageManager pm = getPackageManager();
            // GET_ACTIVITIES fills info.activities for the orientation check below.
            PackageInfo info = pm.getPackageInfo(packName, PackageManager.GET_ACTIVITIES);
            versionCode = info.versionCode;
            versionName = info.versionName;
            ApplicationInfo appInfo = pm.getApplicationInfo(packName, PackageManager.GET_META_DATA);
            if (appInfo.metaData != null) {
                // Without meta-data, METADATA keeps its empty Bundle, so the getString below
                // returns its default.
                METADATA = appInfo.metaData;
            }
            if (info.activities != null) {
                for (ActivityInfo activityInfo : info.activities) {
                    // Every matching activity overwrites the flag, so the last one listed decides
                    // it.
                    if (activityInfo.name.endsWith(".Main")) {
                        int orientation = activityInfo.screenOrientation;
                        isScreenVertical = orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Also runs after NameNotFoundException, so channel is always set, at worst to the empty
        // string.
        channel = METADATA.getString(CHANNEL_META_DATA, "");
    }

    public Activity getCurAct() {
        return curAct;
    }

    public boolean isMainProcess() {
        return BBHelper.isMainProcess();
    }

    public Activity getCurrentAct() {
        return curAct;
    }

    /**
     * 当前 Activity 之前打开的那个，没有时为 null
     */
    public Activity getLastAct() {
        int size = activities.size();
        // Takes the second newest entry in creation order. With activities A, B and C created in
        // that order, it returns B, whichever one was last resumed.
        return size > 1 ? activities.get(size - 2) : null;
    }

    /**
     * 按类名或 toString()（如 WebViewActivity 登记 Banner 时所给）找一个仍存在的 Activity
     */
    public Activity getActivityByString(String className) {
        // Searches newest first, so with several instances of one class the most recently created
        // one is returned.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().getName().equals(className) || activity.toString().equals(className)) {
                return activity;
            }
        }
        return null;
    }

    /**
     * 启动页处理完协议和权限之后：判断能否写公共存储目录
     */
    public void dealInfo() {
        // writeSDCard stays false until this runs, since a static boolean starts as false.
        writeSDCard = BBHelper.isExternalStorageDirCanWrite();
    }

    /**
     * 立即退出：通知插件，关闭所有页面并结束进程
     */
    public void exitImmediately() {
        AppModuleManager.get().onExit();
        // Finishes activities newest first, then kills the process at once; finishing is
        // asynchronous, so their onDestroy may not run.
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        Process.killProcess(Process.myPid());
    }

    public static class AppInfo {

        public String appName;

        public String packName;

        /**
         * 证书类型与公司标识（清单 meta-data "CERT_TYPE"、"COMPANY_SIGN"，没有时为空）
         */
        public String certType;

        public String companySign;

        private final int versionCode;

        AppInfo(App app) {
            appName = String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager()));
            packName = app.packName;
            certType = app.METADATA.getString("CERT_TYPE", "");
            companySign = app.METADATA.getString("COMPANY_SIGN", "");
            // Copies the version code at construction, so it keeps readAppInfo's value from that
            // time.
            versionCode = app.versionCode;
        }

        public int getVersionCode() {
            return versionCode;
        }

        /**
         * 框架代码（清单 meta-data "FRAMEWORK_CODE"，没有时为空）
         */
        public String getFrameworkCode() {
            // Reads through App on each call, so it uses the current bundle. Non-string values
            // become their text form; for example, an integer 12 gives "12".
            Object code = App.getMetaData().get("FRAMEWORK_CODE");
            return code == null ? "" : String.valueOf(code);
        }
    }

    /**
     * 屏幕尺寸：像素，以及以设计单位（{@link AutoLayout#getUnitSize()} 像素为一个单位）计的尺寸
     */
    public static class PhoneConf {

        /**
         * Design size with short and long sides, used for the unit margin and by GameConf for the
         * aspect ratio.
         */
        public static final int DESIGN_SHORT = 1080;

        public static final int DESIGN_LONG = 1920;

        public int width;

        public int height;

        public float ratio;

        public int widthUnit;

        public int heightUnit;

        /**
         * 横屏时长边超出设计长度的一半（设计单位），即左右各留出的宽度
         */
        public int marginLRUnit;

        PhoneConf(int width, int height) {
            this.width = width;
            this.height = height;
            // Long side over short side, at least 1; for example, 2340 / 1080 gives about 2.17.
            ratio = 1f * height / width;
            float unit = AutoLayout.getUnitSize();
            // Pixel sizes are divided by AutoLayout's unit size and rounded.
            widthUnit = Math.round(width / unit);
            heightUnit = Math.round(height / unit);
            // Uses integer division. A heightUnit of 2340 gives (2340 - 1920) / 2 = 210, and a
            // screen shorter than the design gives 0 instead of a negative margin.
            marginLRUnit = Math.max(0, (heightUnit - DESIGN_LONG) / 2);
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public float getRatio() {
            return ratio;
        }

        public int getWidthUnit() {
            return widthUnit;
        }

        public int getHeightUnit() {
            return heightUnit;
        }
    }

    /**
     * 游戏区域（像素，按页面方向）与两边的边条
     */
    public static class GameConf {

        private final int width;

        private final int height;

        private final int marginLR;

        private final int marginTB;

        GameConf(PhoneConf phone, boolean vertical) {
            // Swaps the short and long sides of PhoneConf into page orientation, so screenW is
            // always the page's horizontal side.
            int screenW = vertical ? phone.width : phone.height;
            int screenH = vertical ? phone.height : phone.width;
            float designW = vertical ? PhoneConf.DESIGN_SHORT : PhoneConf.DESIGN_LONG;
            float designH = vertical ? PhoneConf.DESIGN_LONG : PhoneConf.DESIGN_SHORT;
            // A screen wider than the design ratio is fitted by height with side bars; otherwise
            // it is fitted by width with top and bottom bars. For landscape 2340x1080 against
            // 1920x1080, 2.17 > 1.78, so height is 1080 and width is 1920. That gives marginLR
            // (2340 - 1920) / 2 = 210 and marginTB 0.
            if (1f * screenW / screenH > designW / designH) {
                height = screenH;
                width = Math.round(screenH * designW / designH);
            } else {
                width = screenW;
                height = Math.round(screenW * designH / designW);
            }
            // Integer halves: an odd leftover loses one pixel, so a leftover of 5 gives margins of
            // 2.
            marginLR = (screenW - width) / 2;
            marginTB = (screenH - height) / 2;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public int getMarginLR() {
            return marginLR;
        }

        public int getMarginTB() {
            return marginTB;
        }

        /**
         * 游戏正好占满屏幕，没有边条
         */
        public boolean isFullScreen() {
            return marginLR == 0 && marginTB == 0;
        }
    }

    private class ActivityTracker implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Appended in creation order and made current at once, so curAct is set even before
            // the first resume.
            activities.add(activity);
            curAct = activity;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            curAct = activity;
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // The destroyed activity leaves the list before a new current one is chosen, so it
            // cannot be picked again.
            activities.remove(activity);
            if (activity == mainActivity) {
                mainActivity = null;
            }
            if (activity == curAct) {
                // Falls back to the newest remaining activity, or to null when none is left.
                curAct = activities.isEmpty() ? null : activities.get(activities.size() - 1);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }
    }

    /**
     * 网络：公共头部由 CommonHeaders 给出（应用、渠道、平台、时区），各域名的客户端按当前域名环境建立
     */
    private void initNetwork() {
        // 公共请求头 AppID、AppCHCode：本应用的包名与渠道
        ProjectUtil.setAppId(packName);
        ProjectUtil.setChannel(channel);
        // The callback leaves the common header map unchanged.
        NetworkManager.init(new InitCallback() {
            @Override
            public void setCommonHeaderInfo(Map<String, Object> commonHeaderInfo) {
            }
        });
        BBNetWorkHelper.initNetWorkManager();
    }
}
