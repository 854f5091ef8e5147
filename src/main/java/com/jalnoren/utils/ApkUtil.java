/*
 * Answers questions about this build and the device from manifest metadata, the channel and the
 * package manager, and records permission prompts through SpUtil. It also finds, installs and
 * launches other packages. getApkPath asks the download proxy for a file path, isDownloaded checks
 * that file, installApk hands it to the system installer, and launchApp or
 * launchSuperAppWithParams start an installed app. All context work goes through App.get(), so the
 * application object must exist before these methods run.
 */
package com.jalnoren.utils;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.BaseDownloadManagerPao;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用信息：渠道、权限请求记录
 */
public class ApkUtil {

    /**
     * These are SpUtil keys: this one marks the whole permission flow as done, and the next marks
     * that the system dialog has appeared; the two are set and read independently.
     */
    private static final String IS_REQUESTED_PERMISSION = "IS_REQUESTED_PERMISSION";

    private static final String REQUESTED_PERMISSIONS_ONCE = "REQUESTED_PERMISSIONS_ONCE";

    /**
     * 国内渠道发布的国际版（清单 meta-data "DOMESTIC_CHANNEL_INTERNATIONAL_APP"）
     */
    public static boolean isDomesticChannelInternationalApp = App.get() != null
            && App.getMetaData().getBoolean("DOMESTIC_CHANNEL_INTERNATIONAL_APP", false);

    /**
     * 国际版（清单 meta-data "INTERNATIONAL_APP"）
     */
    /**
     * 只有第三方（华为、OPPO、vivo）支付可用：与 PayViewPao.toPay 选用第三方支付插件的渠道相同
     */
    public static boolean isOnlyThirdPay() {
        // True when isEmui and isHuawei both hold, or when isOppo or isVivo holds on its own.
        return (com.jalnoren.utils.deviceutils.DeviceUtil.isEmui() && com.jalnoren.channel.ChannelUtil.isHuawei())
                || com.jalnoren.channel.ChannelUtil.isOppo() || com.jalnoren.channel.ChannelUtil.isVivo();
    }

    public static boolean isInternationalApp() {
        return App.getMetaData().getBoolean("INTERNATIONAL_APP", false);
    }

    /**
     * Google Play 渠道包
     */
    public static boolean isGoogleChannelApp() {
        String channel = App.get().channel;
        // This is a case-insensitive substring match, so a channel such as "GooglePlay" or
        // "xgoogle" counts, and a null channel gives false.
        return channel != null && channel.toLowerCase().contains("google");
    }

    /**
     * 记下已经走完一次权限请求（之后不再请求）
     */
    public static void saveIsRequestedPermission() {
        SpUtil.putBoolean(IS_REQUESTED_PERMISSION, true);
    }

    public static boolean isRequestedPermissions() {
        return SpUtil.getBoolean(IS_REQUESTED_PERMISSION, false);
    }

    /**
     * 记下系统权限弹窗已经出现过
     */
    public static void requestedPermissionsOnce() {
        SpUtil.putBoolean(REQUESTED_PERMISSIONS_ONCE, true);
    }

    public static boolean isRequestedPermissionsBefore() {
        return SpUtil.getBoolean(REQUESTED_PERMISSIONS_ONCE, false);
    }

    public static boolean isDomesticChannelInternationalApp() {
        return isDomesticChannelInternationalApp;
    }

    /**
     * 首发渠道包（清单 meta-data "F2"）：开屏显示首发 logo（assets res/img/f2_logo_*.png）
     */
    public static boolean isFirstPublish() {
        return App.get().METADATA.getBoolean("F2", false);
    }

    /**
     * 本应用是否为 talk2kiki
     */
    public static boolean isTalk2kiki() {
        return com.ralbetec.jalnoren.bbmarket.base.Constants.Str.TALK2KIKI.equals(App.get().getPackageName());
    }

    /**
     * 联运包（清单 meta-data COMBINED_TRANSPORT 为 true）：不展示本公司的推广
     */
    public static boolean isCombinedTransport() {
        // The comparison with "true" is exact and case-sensitive, so "TRUE" or a missing value
        // gives false.
        return "true".equals(ManifestUtil.getValueWithSubString("COMBINED_TRANSPORT"));
    }

    public static boolean isInstalledWeiXin() {
        return isInstalled("com.tencent.mm");
    }

    public static boolean isInstalled(String packageName) {
        return com.ralbetec.jalnoren.bbmarket.util.ApkUtil.isInstalled(packageName);
    }

    /**
     * 每个包名是否已安装
     */
    public static Map<String, Boolean> isInstalleds(List<String> packageNames) {
        // Goes through each with downloaded set to false, so every entry comes from isInstalled.
        return each(packageNames, false);
    }

    /**
     * 下载插件为这个应用下载的安装包（可能还不存在）；没有下载插件时为 null
     */
    public static String getApkPath(String packageName) {
        return BaseDownloadManagerPao.getFilePath("", ".apk", packageName, null);
    }

    /**
     * 安装包是否已下载
     */
    public static boolean isDownloaded(String packageName) {
        String path = getApkPath(packageName);
        // isFile is false for a directory or a missing file, and a null path gives false before
        // any File is made.
        return path != null && new File(path).isFile();
    }

    public static Map<String, Boolean> isDownloadeds(List<String> packageNames) {
        return each(packageNames, true);
    }

    /**
     * This loop is shared by both batch checks. Duplicate names collapse into one map entry, and a
     * null list throws as soon as the loop starts.
     */
    private static Map<String, Boolean> each(List<String> packageNames, boolean downloaded) {
        Map<String, Boolean> result = new HashMap<>();
        for (String packageName : packageNames) {
            result.put(packageName, downloaded ? isDownloaded(packageName) : isInstalled(packageName));
        }
        return result;
    }

    /**
     * 打开已安装的应用；没装或打不开时返回 false
     */
    public static boolean launchApp(String packageName) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage is null when the package is not installed or has no launcher
        // activity.
        if (intent == null) {
            return false;
        }
        // NEW_TASK is required because the activity is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
        return true;
    }

    /**
     * 打开系统的安装页面安装 apk（经本应用的 FileProvider 交出文件）；文件不在时返回 false
     */
    public static boolean installApk(String apkPath) {
        File apk = apkPath == null ? null : new File(apkPath);
        if (apk == null || !apk.isFile()) {
            return false;
        }
        // The authority packName + ".fileprovider" must match the provider declared in the
        // manifest, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(App.get(), App.get().packName + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK is required for the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.get().startActivity(intent);
        return true;
    }

    /**
     * 安装下载插件为这个应用下载好的安装包
     */
    public static boolean installApkInSDCard(String packageName) {
        return installApk(getApkPath(packageName));
    }

    /**
     * 本应用是运行在 U3D 引擎上的合集应用
     */
    public static boolean isSuperApp4U3D() {
        // Both must hold: the u3d flag on App is set and a "SuperApp" plugin is registered.
        return App.get().u3d && PluginUtil.getPluginWithoutCheck("SuperApp") != null;
    }

    /**
     * 打开合集应用并带上参数（它的启动页读取 "LAUNCH_APP_PARAMS" 并解码）
     */
    public static void launchSuperAppWithParams(String packageName, String params) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        try {
            // A null params becomes an empty string. For example, "a=1&b=2" is sent as
            // "a%3D1%26b%3D2", and spaces become "+".
            intent.putExtra("LAUNCH_APP_PARAMS", URLEncoder.encode(params == null ? "" : params, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Java always supports UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    /**
     * 小度（DuerOS）渠道的应用
     */
    public static boolean isDuerosApp() {
        return "dueros".equalsIgnoreCase(App.get().channel);
    }

    /**
     * 应用的名称（清单里的 label）
     */
    public static String getAppName() {
        return App.get().getApplicationInfo().loadLabel(App.get().getPackageManager()).toString();
    }

    /**
     * 服务器认得的包名：去掉首尾空白
     */
    public static String dealPackageName(String packageName) {
        // For example, " com.x.y " becomes "com.x.y", and null becomes "".
        return packageName == null ? "" : packageName.trim();
    }

    /**
     * 点击锁定：距离上次处理的点击不到 1 秒
     */
    public static boolean clickLock(long time) {
        // This only reads App.lastTime; nothing here updates it. With lastTime 5000, a time of
        // 5600 gives true and 6000 gives false, and abs makes an earlier time count the same way.
        return Math.abs(time - App.get().lastTime) < 1000;
    }

    /**
     * 用系统浏览器打开网页
     */
    public static void openBrowser(String url, int flags) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // The caller's flags are added on top of NEW_TASK, which the application context
            // needs.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | flags);
            App.get().startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as a null url or no app to handle it, is logged and swallowed, so
            // callers get no signal.
            BBLogUtil.e("openBrowser " + url + ": " + e.getMessage());
        }
    }

    /**
     * 设备上安装的应用
     */
    public static List<com.jalnoren.bean.AppInfoBean> getInstalledAppList() {
        List<com.jalnoren.bean.AppInfoBean> apps = new java.util.ArrayList<>();
        // Flags 0 asks only for basic package info; on newer Android versions the list holds only
        // packages visible to this app.
        for (android.content.pm.PackageInfo info : App.get().getPackageManager().getInstalledPackages(0)) {
            apps.add(new com.jalnoren.bean.AppInfoBean(info.packageName));
        }
        return apps;
    }

    /**
     * 设备上安装的本公司应用的包名
     */
    public static List<String> getInstalledJalnoRenAppPackageName() {
        return ExtendApkUtil.getInstalledAppListWithJalnoren();
    }

    /**
     * 不提供优惠券的包（清单 meta-data "NO_COUPON" 为 true）
     */
    public static boolean isNoCoupon() {
        return App.getMetaData().getBoolean("NO_COUPON", false);
    }
}
