/*
 * Static entry point for game, web-page and push callers. openProtocol parses a route URL and
 * looks its module up in a table of handler class names. It builds each handler by reflection with
 * the module name and dispatches the request until one of them fills in request.response. The
 * remaining static methods are called directly and reach device information, files, downloads,
 * installed apps, the camera, sound playback and recording. State shared across calls lives in
 * static fields: the download key table, the open camera, the playing sounds and the recorder.
 */
package com.jalnoren.bbmodule.system.jni;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import androidx.core.content.FileProvider;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.ParentCenterPao;
import com.jalnoren.bbmodule.system.route.BBRouteResponse;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.bbmodule.system.route.handler.RouteParams;
import com.jalnoren.bean.BaseDownloadInfo;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.AssetsUtil;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.ZipUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BusinessMarketUtil;
import com.jalnoren.utils.KeyChainUtil;
import com.jalnoren.utils.SDCardUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.UserUtil;
import com.jalnoren.utils.permissionsutils.PermissionUtil;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbmarket.util.MarketUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * 游戏、网页、推送调用 Java 的入口：openProtocol("jalnoren://module/action?{json}", 调用方)
 */
public class PlatformSystem {

    private static final String TAG = "PlatformSystem";

    /**
     * 模块 → 处理类（同一模块有多个时按顺序，直到有一个给出结果）。
     * 以类名登记：处理类所在的插件不在应用里时，这个模块就没有。
     */
    private static final Map<String, String[]> ROUTES = new HashMap<>();

    static {
        // Keys are lower case because openProtocol lowercases the module before lookup. "push"
        // shares OpenRouteHandler with "open", and "system" tries its two handlers in order.
        String pkg = "com.jalnoren.bbmodule.system.route.handler.";
        ROUTES.put("account", new String[]{pkg + "AccountRouteHandler"});
        ROUTES.put("admedia", new String[]{pkg + "AdMediaRouteHandler"});
        ROUTES.put("analytics", new String[]{pkg + "AnalyticsRouteHandler"});
        ROUTES.put("audiodevice", new String[]{pkg + "AudioDeviceRouteHandler"});
        ROUTES.put("download", new String[]{pkg + "DownloadRouteHandler"});
        ROUTES.put("file", new String[]{pkg + "FileRouteHandler"});
        ROUTES.put("music", new String[]{pkg + "MusicRouteHandler"});
        ROUTES.put("open", new String[]{pkg + "OpenRouteHandler"});
        ROUTES.put("push", new String[]{pkg + "OpenRouteHandler"});
        ROUTES.put("platform", new String[]{pkg + "PlatformRouteHandler"});
        ROUTES.put("purchase", new String[]{pkg + "PurchaseRouteHandler"});
        ROUTES.put("resttime", new String[]{pkg + "RestTimeRouteHandler"});
        ROUTES.put("route", new String[]{pkg + "RouteHandler"});
        ROUTES.put("soundevaluation", new String[]{pkg + "SoundEvaluationRouteHandler"});
        ROUTES.put("superapp", new String[]{pkg + "SuperAppRouteHandler"});
        ROUTES.put("system", new String[]{pkg + "SystemRouteHandler", pkg + "SystemRouteHandler2"});
        ROUTES.put("video", new String[]{pkg + "VideoRouteHandler"});
    }

    /**
     * 推送或外部链接打开的路由
     */
    public static String openProtocol(String url) {
        return openProtocol(url, "4");
    }

    /**
     * 处理一个路由
     *
     * @param url      scheme://module/action?{json}
     * @param platform 调用方：1 2D 游戏，2 3D 游戏，3 网页，4 推送或外部链接
     * @return 结果的 Json 文字（{@link BBRouteResponse}）
     */
    public static String openProtocol(String url, String platform) {
        RouteRequest request;
        try {
            // A JSONException means the parameters are not JSON and yields the parameter-error
            // result; a null request from RouteRequest.parse yields the general error result
            // instead.
            request = RouteRequest.parse(url, platform);
        } catch (JSONException e) {
            LogUtil.e(TAG, "params of " + url + " are not json");
            return RouteResult.paramError().toString();
        }
        if (request == null) {
            return RouteResult.error().toString();
        }
        String[] handlers = ROUTES.get(request.module.toLowerCase(Locale.ENGLISH));
        if (handlers == null) {
            LogUtil.e(TAG, "no route module: " + url);
            return RouteResult.error().toString();
        }
        for (String handlerClass : handlers) {
            try {
                // A fresh handler is built for every request through its one-String constructor,
                // given the module name as written in the URL, not the lowercased form.
                RouteParams handler = (RouteParams) Class.forName(handlerClass)
                        .getConstructor(String.class).newInstance(request.module);
                handler.dispatch(request);
            } catch (ReflectiveOperationException e) {
                LogUtil.e(TAG, handlerClass + " is not in the app: " + e);
            } catch (RuntimeException e) {
                LogUtil.e(TAG, url + " failed: " + e);
                return RouteResult.error().toString();
            }
            // The first handler that sets request.response ends the loop. For "system", for
            // example, SystemRouteHandler2 runs only when SystemRouteHandler leaves the response
            // null.
            if (request.response != null) {
                return request.response.toString();
            }
        }
        // 处理类做完不设结果时（未知的方法也一样）按成功回复，与各处理类做完后回复 success 一致
        return RouteResult.success().toString();
    }

    /**
     * 打开家长中心（过了家长验证后）
     */
    public static void showParentCenter() {
        ParentCenterPao.showParentCenter();
    }

    // ---------------- 平台信息 ----------------

    /**
     * 退出游戏（结束应用）
     */
    public static void exit() {
        App.get().exitImmediately();
    }

    public static boolean getDebug() {
        return App.get().debug;
    }

    public static String getLanguage() {
        return UIUtil.getLanguage();
    }

    public static String getCountry() {
        return Locale.getDefault().getCountry();
    }

    public static String getVersionName() {
        return App.get().versionName;
    }

    public static String getPackageName() {
        return App.get().packName;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * 设备信息（Json）：厂商、型号、系统版本、屏幕像素与密度、语言、国家、是否平板
     */
    public static String getDeviceInfo() {
        // If a put throws, the fields written so far are still returned, so the object may be
        // partial.
        DisplayMetrics metrics = App.get().getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("model", Build.MODEL);
            info.put("systemVersion", Build.VERSION.RELEASE);
            info.put("sdkInt", Build.VERSION.SDK_INT);
            info.put("width", metrics.widthPixels);
            info.put("height", metrics.heightPixels);
            // density is the display scale factor, e.g. 2.0 on a 320 dpi screen, while width and
            // height are in physical pixels.
            info.put("density", metrics.density);
            info.put("language", getLanguage());
            info.put("country", getCountry());
            info.put("isTablet", isTablet());
        } catch (JSONException e) {
            LogUtil.e(TAG, e.toString());
        }
        return info.toString();
    }

    public static boolean isTablet() {
        // The masked size values are ordered, so LARGE and XLARGE count as a tablet and SMALL and
        // NORMAL do not.
        int size = App.get().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 运营商名称，没有 SIM 卡时为空
     */
    public static String getCarrier() {
        TelephonyManager tm = (TelephonyManager) App.get().getSystemService(Context.TELEPHONY_SERVICE);
        // A device without a telephony service and a null operator name both end up as "".
        String name = tm == null ? null : tm.getNetworkOperatorName();
        return name == null ? "" : name;
    }

    public static String getLocalMacAddress() {
        return AiolosAnalytics.get().getAiolosMac();
    }

    public static String getAndroidId() {
        // A null from Settings becomes "", so callers never receive null.
        String id = Settings.Secure.getString(App.get().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * 旧的设备 ID：Android ID
     */
    public static String getDeviceId() {
        return getAndroidId();
    }

    /**
     * 本机的唯一标识：第一次取时生成，存在 key chain 中
     */
    public static String getGUID() {
        // An empty or absent stored value triggers generation, and the new UUID is written back.
        // Later calls return the same string until the GUID key is deleted from the key chain.
        String guid = KeyChainUtil.get().getKeyChain("GUID");
        if (TextUtils.isEmpty(guid)) {
            guid = UUID.randomUUID().toString();
            KeyChainUtil.get().setKeyChain("GUID", guid);
        }
        return guid;
    }

    public static String getSDCardPath() {
        return SDCardUtil.getSDPATH();
    }

    /**
     * 外部存储总大小（字节）
     */
    public static String getSDTotalSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // Both storage sizes come from StatFs on the external storage root as decimal byte counts,
        // e.g. "64000000000" for a 64 GB volume.
        return String.valueOf(stat.getTotalBytes());
    }

    /**
     * 外部存储可用大小（字节）
     */
    public static String getSDAvailableSize() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return String.valueOf(stat.getAvailableBytes());
    }

    // ---------------- key chain ----------------

    public static void setKeyChain(String key, String value) {
        // Key chain calls pass straight to KeyChainUtil. getGUID keeps its value in the same
        // store, so deleteKeyChain("GUID") makes the next getGUID create a new identifier.
        KeyChainUtil.get().setKeyChain(key, value);
    }

    public static String getKeyChain(String key) {
        return KeyChainUtil.get().getKeyChain(key);
    }

    public static void deleteKeyChain(String key) {
        KeyChainUtil.get().deleteKeyChain(key);
    }

    // ---------------- 文件 ----------------

    /**
     * 解压 zip 到目录
     */
    public static boolean unzip(String zipFilePath, String desPath) {
        try {
            // Only IOException is caught, so true means ZipUtil.unzip returned without throwing
            // it.
            ZipUtil.unzip(zipFilePath, desPath);
            return true;
        } catch (IOException e) {
            LogUtil.e(TAG, "unzip " + zipFilePath + ": " + e);
            return false;
        }
    }

    /**
     * 把 assets 中的文件拷贝为 dir/fileName
     */
    public static void copyAssets(String filePath, String dir, String fileName) {
        // dir and fileName are joined by File, and parent directories are created first. A copy
        // error is only logged and can leave a partly written file behind.
        File file = new File(dir, fileName);
        file.getParentFile().mkdirs();
        try (InputStream in = App.get().getAssets().open(filePath); OutputStream out = new FileOutputStream(file)) {
            // Copies in 8 KB chunks until read returns -1; both streams are closed by
            // try-with-resources.
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "copyAssets " + filePath + ": " + e);
        }
    }

    /**
     * 外部存储上的文件是否存在（相对路径从外部存储根目录起）
     */
    public static boolean isExistInSDCard(String filePath) {
        File file = new File(filePath);
        // Example: "foo/a.png" is looked up under SDCardUtil.getSDPATH(), while "/sdcard/a.png" is
        // checked as given.
        return (file.isAbsolute() ? file : new File(SDCardUtil.getSDPATH(), filePath)).exists();
    }

    /**
     * 应用私有目录（files）下的文件是否存在
     */
    public static boolean checkFileInFilesDir(String filePath) {
        return new File(App.get().getFilesDir(), filePath).exists();
    }

    public static boolean existsAssets(String filePath) {
        return AssetsUtil.checkFileExist(App.get(), filePath);
    }

    /**
     * assets 目录下所有文件的路径（含子目录），Json 数组
     */
    public static String filepathes(String dirPath) {
        JSONArray paths = new JSONArray();
        // A null or empty dirPath starts the listing at the assets root.
        listAssets(TextUtils.isEmpty(dirPath) ? "" : dirPath, paths);
        return paths.toString();
    }

    /**
     * Recurses depth-first. A name that lists no children is added with its full relative path,
     * e.g. "img/a.png" under "img", and this includes empty directories. The root itself is never
     * added.
     */
    private static void listAssets(String dir, JSONArray paths) {
        try {
            String[] names = App.get().getAssets().list(dir);
            if (names == null || names.length == 0) {
                if (!dir.isEmpty()) {
                    paths.put(dir);
                }
                return;
            }
            for (String name : names) {
                listAssets(dir.isEmpty() ? name : dir + "/" + name, paths);
            }
        } catch (IOException e) {
            // A directory that fails to list is logged and skipped; the paths already collected
            // stay in the array.
            LogUtil.e(TAG, "assets " + dir + ": " + e);
        }
    }

    public static void removeDirectory(String dirPath) {
        BBFileUtil.removeDirectory(dirPath);
    }

    /**
     * 在后台线程删除目录
     */
    public static void removeDirectoryThread(final String dirPath) {
        // Each call starts a new thread, and the caller is not told when the deletion finishes.
        new Thread(() -> removeDirectory(dirPath)).start();
    }

    public static boolean removeFile(String filePath) {
        return BBFileUtil.removeFile(filePath);
    }

    public static void deleteDir4SDCard(String dirPath) {
        SDCardUtil.deleteDir4SDCard(dirPath);
    }

    // ---------------- 下载（交给下载插件，插件不在时什么也不做） ----------------

    /**
     * 下载的标识（spKey）→ 文件路径，用来查进度
     */
    private static final Map<String, String> DOWNLOADS = new HashMap<>();

    public static void download(String url, String savePath, String suffixName) {
        // savePath and suffixName go to the download plugin unchanged, with no callback.
        DownloadManagerPao.startDownloadFromServer(url, savePath, suffixName, null);
    }

    public static void downloadFile(String url, String filePath, String spKey, String appKey, boolean isInstallation) {
        // The spKey is recorded before the download starts, so getDownloadProcess can find the
        // file path while it runs. Reusing a spKey replaces the earlier path.
        DOWNLOADS.put(spKey, filePath);
        if (isInstallation) {
            // With isInstallation the file goes through the apk download path; otherwise it goes
            // through the simple download.
            DownloadManagerPao.startDownloadApk(url, appKey, filePath, "", appKey, true, false, false, "10000", null);
        } else {
            DownloadManagerPao.startSimpleDownload(url, filePath, false, null);
        }
    }

    public static void dlApk(String url, String appKey, String adType, boolean isInstall) {
        // The save path comes from DownloadManagerPao.getFilePath for the URL with an ".apk"
        // suffix, so the caller does not choose where the file is stored.
        DownloadManagerPao.startDownloadApk(url, appKey, DownloadManagerPao.getFilePath(url, ".apk", appKey, null),
                "", appKey, isInstall, false, false, "10000", null);
    }

    public static void cancel(String filePath) {
        DownloadManagerPao.cancelByFilePath(filePath, true);
    }

    public static void cancelDownloadFile(String filePath, String spKey) {
        // The spKey is forgotten first, so getDownloadProcess answers "0" for it afterwards.
        DOWNLOADS.remove(spKey);
        DownloadManagerPao.cancelByFilePath(filePath, true);
    }

    public static void pauseDownloadFile(String filePath) {
        // Pausing keeps the spKey entry, so progress stays readable.
        DownloadManagerPao.pauseByFilePath(filePath);
    }

    /**
     * 下载进度（0-100）；没有这个下载时为 "0"
     */
    public static String getApkDlProgress(String url, String appKey) {
        return progress(DownloadManagerPao.getDownloadInfoByUrl(url));
    }

    public static String getApkDlProgress(String url, String appKey, String filePath) {
        // An empty filePath falls back to the lookup by URL; otherwise the file path decides which
        // download is read.
        return TextUtils.isEmpty(filePath) ? getApkDlProgress(url, appKey)
                : progress(DownloadManagerPao.getDownloadInfoByFilePath(filePath));
    }

    public static String getDownloadProcess(String spKey) {
        String filePath = DOWNLOADS.get(spKey);
        // An unknown spKey and a download the plugin no longer reports both give "0".
        return filePath == null ? "0" : progress(DownloadManagerPao.getDownloadInfoByFilePath(filePath));
    }

    /**
     * A missing download maps to "0"; otherwise the progress is turned into text, e.g. 42 becomes
     * "42".
     */
    private static String progress(BaseDownloadInfo info) {
        return info == null ? "0" : String.valueOf(info.getProgress());
    }

    // ---------------- 应用、市场 ----------------

    public static boolean isWXInstalled() {
        return ApkUtil.isInstalled("com.tencent.mm");
    }

    public static boolean isQQInstalled() {
        return ApkUtil.isInstalled("com.tencent.mobileqq");
    }

    public static boolean checkSamsungMarket() {
        return MarketUtil.checkSamsungMarket();
    }

    public static boolean checkXiaoMiMarket() {
        return MarketUtil.checkXiaoMiMarket();
    }

    public static boolean checkDownloadMarket() {
        return BusinessMarketUtil.checkDownloadMarket();
    }

    /**
     * 已安装应用的版本号，没装时为 0
     */
    public static int getApkVersionCode(String appKey) {
        try {
            // A package name the PackageManager cannot find gives 0, which callers can read as not
            // installed.
            return App.get().getPackageManager().getPackageInfo(appKey, 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static void openOtherMarket(String appKey) {
        MarketUtil.openOtherMarket(appKey);
    }

    /**
     * 到应用市场给应用评价
     */
    public static void giveMePraise(String appKey) {
        // Uses the same market call as openOtherMarket.
        MarketUtil.openOtherMarket(appKey);
    }

    /**
     * 安装已下载的应用
     */
    public static void installApk(String appKey) {
        ApkUtil.installApk(ApkUtil.getApkPath(appKey));
    }

    public static void install(String filePath, String appKey, String type) {
        ApkUtil.installApk(filePath);
    }

    /**
     * 打开已安装的应用；isCleanup 时清掉它原来的页面，从头打开
     */
    public static void launchApp(String appKey, boolean isCleanup) {
        Intent intent = App.get().getPackageManager().getLaunchIntentForPackage(appKey);
        // A package that is not installed or has no launchable activity gives no launch intent and
        // is ignored without any message.
        if (intent == null) {
            return;
        }
        // NEW_TASK is always set. CLEAR_TASK is added only with isCleanup, and together the two
        // flags drop the target's existing task so it starts from its launcher page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | (isCleanup ? Intent.FLAG_ACTIVITY_CLEAR_TASK : 0));
        App.get().startActivity(intent);
    }

    public static void uninstallApp(String appKey) {
        // The package: URI opens the system uninstall prompt for that package, and the user still
        // has to confirm.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + appKey));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    // ---------------- 系统 ----------------

    public static void openBrowser(String url) {
        // Uri.parse accepts any string, and a URL that no installed app can view makes
        // startActivity throw ActivityNotFoundException to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    /**
     * 从当前页面打开相册选一张图片
     */
    public static void openAlbum() {
        UIUtil.startActivityForResult(BBFileUtil.choosePicture());
    }

    /**
     * 用系统的播放器播放视频文件
     */
    public static void playBoxMovie(String filePath) {
        // The file is shared through the FileProvider whose authority is the package name plus
        // ".fileprovider", and read permission is granted for that one URI. A path outside the
        // provider's configured roots makes getUriForFile throw IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(App.get(), App.get().packName + ".fileprovider", new File(filePath));
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        App.get().startActivity(intent);
    }

    /**
     * png 文件是否完整：有 png 文件头，并以 IEND 块结尾
     */
    public static boolean isCompletePng(String filePath) {
        File file = new File(filePath);
        // Files under 20 bytes are rejected before any read, so the seek to length - 8 never goes
        // before the start of the file.
        if (file.length() < 20) {
            return false;
        }
        byte[] head = new byte[8];
        byte[] tail = new byte[8];
        try (RandomAccessFile png = new RandomAccessFile(file, "r")) {
            png.readFully(head);
            // A PNG that ends with its IEND chunk has the type "IEND" followed by that chunk's
            // 4-byte CRC as its last 8 bytes, so only the first four tail bytes are compared.
            png.seek(file.length() - 8);
            png.readFully(tail);
        } catch (IOException e) {
            return false;
        }
        // This is the standard 8-byte PNG signature; a file whose first eight bytes differ is not
        // a PNG.
        byte[] signature = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'};
        return Arrays.equals(head, signature) && tail[0] == 'I' && tail[1] == 'E' && tail[2] == 'N' && tail[3] == 'D';
    }

    public static boolean isCurrentHaveSDCardPermission() {
        return PermissionUtil.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 加入应用的 QQ 群（群 key 在清单 meta-data "QQ_GROUP_KEY"）
     */
    public static void joinQQGroup() {
        UserUtil.joinQQGroup(App.getMetaData().getString("QQ_GROUP_KEY", ""));
    }

    /**
     * 游戏的日志
     */
    public static void addGameLog(String msg, String tag, int type) {
        // msg and tag swap places on the way to BBLogUtil.gameLog, and type is passed as text.
        BBLogUtil.gameLog(tag, msg, String.valueOf(type));
    }

    /**
     * 分享到一个平台（最后两个参数不用）
     */
    public static void shareOne(int platform, String title, String text, String imagePath, String url, int unused1, int unused2) {
        // The integer platform code becomes text, and the arguments are reordered to url, image
        // path, title, text for the share call.
        UmengSharePao.share(String.valueOf(platform), url, imagePath, title, text);
    }

    // ---------------- 旧路由（route 模块） ----------------

    /**
     * 本地盒子（私房盒子）是否开放：盒子插件没有入口在应用里，不开放
     */
    public static boolean isOpenLocalBox() {
        return false;
    }

    /**
     * 打开本地盒子：不开放时什么也不做
     */
    public static void openLocalBox() {
    }

    /**
     * 用浏览器打开网址；没有网址时什么也不做
     */
    public static void openWebNavigator(String url, int type) {
        if (!TextUtils.isEmpty(url)) {
            openBrowser(url);
        }
    }

    /**
     * 家长验证（验证类型 kind，位置 place）
     */
    public static void showVerify(int kind, String place) {
        VerifyPao.showVerify(kind, 0, place);
    }

    /**
     * 应用的年龄段（清单 meta-data "APP_AGE"）
     */
    public static String getAppAge() {
        // An absent APP_AGE entry gives "0"; otherwise the integer is turned into text, e.g. 3
        // becomes "3".
        return String.valueOf(App.getMetaData().getInt("APP_AGE", 0));
    }

    /**
     * 友盟统计用的年龄段：应用的年龄段
     */
    public static String getAge4Umeng() {
        return getAppAge();
    }

    /**
     * 语言与它的分组（1 中文，2 其他）
     */
    public static String getLangGroup() {
        JSONObject group = new JSONObject();
        try {
            group.put("language", getLanguage());
            // group is the integer from UIUtil.getLanguageInt and is stored as a number, not as
            // text.
            group.put("group", UIUtil.getLanguageInt());
        } catch (JSONException e) {
            LogUtil.e(TAG, "getLangGroup: " + e);
        }
        return group.toString();
    }

    /**
     * 请求一组自推广告：自推广告的列表插件不在应用里，不请求
     */
    public static void requestAdList(String type) {
    }

    public static String getADData(String kind) {
        return BBAdSystemPao.getADData(kind);
    }

    public static void handleLocalData(String type) {
        BBAdSystemPao.handleLocalData(type);
    }

    /**
     * 一组广告的默认数据：自推广告的默认数据不在应用里，为 ""
     */
    public static String getDefaultData(String kind) {
        return "";
    }

    // ---------------- 摄像头、音效、录音 ----------------

    private static Camera camera;

    /**
     * 打开的摄像头：1 前置，2 后置，0 没有打开
     */
    private static int cameraPosition;

    public static boolean hasCamera() {
        // FEATURE_CAMERA_ANY counts any camera: front, back or external.
        return App.get().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean canSwitchCamera() {
        // At least two cameras are needed, because switching alternates between front and back.
        return Camera.getNumberOfCameras() > 1;
    }

    /**
     * @param position 1 前置，2 后置，0 换到另一个
     */
    public static void switchCamera(int position) {
        if (position == 0) {
            // 0 toggles: from front (1) it picks back (2), and from back or from no open camera
            // (0) it picks front.
            position = cameraPosition == 1 ? 2 : 1;
        }
        closeCamera();
        openCamera(position, 0, 0);
    }

    public static int getCamarePosition() {
        return cameraPosition;
    }

    public static boolean isCameraOpen() {
        return camera != null;
    }

    public static void openCamera(int position, int width, int height) {
        closeCamera();
        // Any position other than 1, including 0, asks for the back camera.
        int facing = position == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // The first camera id facing the wanted way is used. The loop returns after trying it, so
        // a failed open does not go on to another id.
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                // If open or startPreview throws, the error is only logged, and cameraPosition
                // keeps the 0 set by the closeCamera above.
                try {
                    camera = Camera.open(id);
                    camera.startPreview();
                    // Set only once preview has started, so getCamarePosition reports 1 or 2 only
                    // for a camera that opened.
                    cameraPosition = position;
                } catch (RuntimeException e) {
                    LogUtil.e(TAG, "openCamera: " + e);
                }
                return;
            }
        }
    }

    public static void closeCamera() {
        if (camera != null) {
            // Preview stops before release, and the field is cleared so isCameraOpen turns false.
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        // Reset even when no camera was open, so the position is always 0 after this call.
        cameraPosition = 0;
    }

    public static void vibrate() {
        Vibrator vibrator = (Vibrator) App.get().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates once for 200 ms.
            vibrator.vibrate(200);
        }
    }

    /**
     * Sounds that are playing or paused, by id. An entry lives from playSound until stopSound,
     * which the completion listener also calls for sounds that do not loop.
     */
    private static final Map<Integer, MediaPlayer> SOUNDS = new HashMap<>();

    /**
     * Ids start at 1 and only grow, so -1 and 0 never name a sound and an id is not handed out
     * twice in this process.
     */
    private static int nextSoundId = 1;

    /**
     * 一个声音文件（绝对路径，或 assets 中的路径）的播放器，已准备好；不能读时为 null
     */
    private static MediaPlayer prepareSound(String soundName) {
        MediaPlayer player = new MediaPlayer();
        try {
            // A leading "/" marks a file system path; anything else, e.g. "sfx/click.mp3", is
            // opened from assets.
            if (soundName.startsWith("/")) {
                player.setDataSource(soundName);
            } else {
                // The asset descriptor supplies offset and length because the asset sits inside
                // the package file; the descriptor is closed right after setDataSource.
                try (AssetFileDescriptor fd = App.get().getAssets().openFd(soundName)) {
                    player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
                }
            }
            // prepare blocks until the source is ready, so this work runs on the caller's thread.
            player.prepare();
            return player;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "sound " + soundName + ": " + e);
            // On failure the player is released here, so a caller that gets null has nothing to
            // clean up.
            player.release();
            return null;
        }
    }

    /**
     * 播放音效；返回它的 id（暂停、继续、停止、音量用），不能播放时为 -1
     */
    public static int playSound(String soundName, boolean isLoop) {
        MediaPlayer player = prepareSound(soundName);
        if (player == null) {
            return -1;
        }
        int soundId = nextSoundId++;
        SOUNDS.put(soundId, player);
        player.setLooping(isLoop);
        // A sound that does not loop removes and releases itself when it ends, after which its id
        // no longer resolves; a looping player never completes.
        player.setOnCompletionListener(mp -> stopSound(soundId));
        player.start();
        return soundId;
    }

    /**
     * 音效的时长（秒）；不能读时为 0
     */
    public static float soundDuration(String soundName) {
        MediaPlayer player = prepareSound(soundName);
        if (player == null) {
            return 0;
        }
        // getDuration is in milliseconds, so 2500 ms gives 2.5 s; the player exists only for this
        // reading and is released at once.
        float duration = player.getDuration() / 1000f;
        player.release();
        return duration;
    }

    public static void pauseSound(int soundId) {
        MediaPlayer player = SOUNDS.get(soundId);
        // The isPlaying checks make pause and resume do nothing in the wrong state, e.g. resuming
        // a sound that is already playing.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public static void resumeSound(int soundId) {
        MediaPlayer player = SOUNDS.get(soundId);
        if (player != null && !player.isPlaying()) {
            player.start();
        }
    }

    public static void stopSound(int soundId) {
        // The entry is removed first, so a second stop, including one from the completion
        // listener, finds nothing to release.
        MediaPlayer player = SOUNDS.remove(soundId);
        if (player != null) {
            player.stop();
            // A stopped and released sound cannot be resumed; it has to be played again under a
            // new id.
            player.release();
        }
    }

    public static void stopAllSound() {
        // Iterates over a copy of the ids, because stopSound removes entries from SOUNDS during
        // the loop.
        for (Integer soundId : new ArrayList<>(SOUNDS.keySet())) {
            stopSound(soundId);
        }
    }

    public static void pauseAllSound() {
        // pauseSound and resumeSound only read SOUNDS, so the live key set is iterated directly.
        for (Integer soundId : SOUNDS.keySet()) {
            pauseSound(soundId);
        }
    }

    public static void resumeAllSound() {
        for (Integer soundId : SOUNDS.keySet()) {
            resumeSound(soundId);
        }
    }

    public static void changeAudioVolume(String soundId, float volume) {
        // The id arrives as a decimal string such as "3", and text that is not a number makes
        // Integer.valueOf throw NumberFormatException. The volume, on the player's 0 to 1 scale,
        // is applied to both channels.
        MediaPlayer player = SOUNDS.get(Integer.valueOf(soundId));
        if (player != null) {
            player.setVolume(volume, volume);
        }
    }

    /**
     * The active recorder: set only once start succeeds and cleared by stopRecord.
     */
    static MediaRecorder recorder;

    static MediaPlayer recordPlayer;

    public static boolean canRecord() {
        return PermissionUtil.hasPermission(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * 从麦克风录音到 filePath（AAC）；其余参数是游戏的节奏值，录音不用
     */
    public static void startRecord(String filePath, int unused1, int unused2, float fre, float crf, float channels) {
        // Any earlier recording is stopped first, so at most one recorder is active.
        stopRecord();
        // getAbsoluteFile gives even a bare file name a parent directory to create.
        new File(filePath).getAbsoluteFile().getParentFile().mkdirs();
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mediaRecorder.setOutputFile(filePath);
            // The platform requires this order: source, then format, then encoder and output, and
            // only then prepare and start.
            mediaRecorder.prepare();
            mediaRecorder.start();
            // Stored only after start succeeds; on failure the half-built recorder is released and
            // recorder is left unchanged.
            recorder = mediaRecorder;
        } catch (IOException | RuntimeException e) {
            LogUtil.e(TAG, "startRecord: " + e);
            mediaRecorder.release();
        }
    }

    public static void stopRecord() {
        if (recorder != null) {
            try {
                // stop throws when no valid audio has been captured since start; the error is
                // logged and the recorder is still released.
                recorder.stop();
            } catch (RuntimeException e) {
                LogUtil.e(TAG, "stopRecord: " + e);
            }
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 录音的响度（0 到 1，自上次读取以来的最大振幅）；没有录音时为 0
     */
    public static float recordAveragePower() {
        // 32767 is the largest 16-bit sample value, so an amplitude of 16384 gives about 0.5.
        return recorder == null ? 0 : recorder.getMaxAmplitude() / 32767f;
    }

    public static void playRecord(String path) {
        // Any earlier playback is stopped first, so only one recording plays at a time.
        stopPlayRecord();
        recordPlayer = prepareSound(path);
        if (recordPlayer != null) {
            // Completion runs stopPlayRecord, so the player is freed without a further call from
            // the caller.
            recordPlayer.setOnCompletionListener(mp -> stopPlayRecord());
            recordPlayer.start();
        }
    }

    public static void stopPlayRecord() {
        if (recordPlayer != null) {
            recordPlayer.stop();
            // Stop, then release, then clear the field, so a later stop finds nothing to do.
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    private static boolean muteListen;

    /**
     * 监听系统多媒体声音（状态由 isMuteListen 回答）
     */
    public static void startMuteListen() {
        muteListen = true;
    }

    public static void stopMuteListen() {
        muteListen = false;
    }

    public static boolean isMuteListen() {
        return muteListen;
    }
}
