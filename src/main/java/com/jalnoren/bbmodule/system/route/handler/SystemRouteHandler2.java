/*
 * Routes a request to one of many device, image, sharing, toast and web-page actions by its action
 * string, and answers each through the response setters inherited from RouteParams. Each handler
 * reads its parameters with the inherited getters, rejects missing required ones with paramError,
 * calls a platform helper, then sets success, error or a typed value. Parameter reads rely on
 * setRouteData handing the request to the superclass before any handler runs.
 */
package com.jalnoren.bbmodule.system.route.handler;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.jalnoren.activity.BaseUnifyWebViewActivity;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteRequest;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.plugins.pao.AlbumPao;
import com.jalnoren.plugins.pao.CameraPao;
import com.jalnoren.plugins.pao.ImageCropPao;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BitmapUtil;
import com.jalnoren.utils.MiniProgramUtils;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SdUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.utils.RxBus;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Handles the system route actions; the four environment constants are the string codes
 * reportDomainState answers with, "1" for DEV through "4" for RELEASE.
 */
public class SystemRouteHandler2 extends RouteParams {

    //开发环境
    private static final String DEV_ENV = "1";
    //测试环境（debug）
    private static final String DEBUG_ENV = "2";
    //预发布环境
    private static final String PRE_ENV = "3";
    //生产环境
    private static final String RELEASE_ENV = "4";

    public SystemRouteHandler2(String key) {
        super(key);
    }

    @Override
    public void setRouteData(RouteRequest request) {
        // Runs first so the inherited state comes from this request before any handler below reads
        // parameters or sets a response.
        super.setRouteData(request);
        // Cases match the action string exactly, so callers must send the spellings used here,
        // including "takePickture".
        switch (request.action) {
            //是否为刘海屏手机
            case "hasNotch":
                reportNotch();
                break;
            //图片完整性检测
            case "isCompletePng":
                checkCompletePng();
                break;
            //可用内存
            case "getAvailMemory":
                reportAvailMemory();
                break;
            //总内存
            case "getTotalMemory":
                reportTotalMemory();
                break;
            //系统版本
            case "getSystemVersion":
                getSystemVersion();
                break;
            //剩余sd卡的容量
            case "getSDAvailableSizeByte":
                reportSdAvailableSize();
                break;
            //是否有摄像头权限
            case "hasCameraPermission":
                reportCameraPermission();
                break;
            //请求相机权限
            case "requestCameraPermission":
                requestCameraPermission();
                break;
            case "takePickture":
                takePicture();
                break;
            //是否有刘海屏及高度
            case "getNotchSize":
                reportNotchSize();
                break;
            //打开小程序
            case "openMiniProgram":
                openMiniProgram();
                break;
            //按比例缩放图片
            case "imageScaleByPercentage":
                scaleImageByPercentage();
                break;
            //裁剪图片
            case "imageCrop":
                cropImage();
                break;
            //按大小缩放图片
            case "imageScaleBySize":
                scaleImageBySize();
                break;
            //提示Toast
            case "showToast":
                showToast();
                break;
            //打开浏览器
            case "openBrowser":
                openBrowser();
                break;
            //打开应用商店给好评
            case "giveMePraise":
                givePraise();
                break;
            //sd卡的权限在当前系统下是否打开
            case "isCurrentHaveSDCardPermission":
                checkSdCardPermission();
                break;
            //打开相册
            case "openAlbum":
                openAlbum();
                break;
            case "saveImageToAlbum":
                saveImageToAlbum();
                break;
            case "requestExternalStoragePermission":
                requestStoragePermission();
                break;
            //播放视频
            case "playBoxMovie":
                playBoxMovie();
                break;
            //游戏日志
            case "addGameLog":
                addGameLog();
                break;
            case "joinQQGroup":
                joinQqGroup();
                break;
            case "getNetworkType":
                reportNetworkType();
                break;
            case "supportBundle":
                reportBundleSupport();
                break;
            case "shareOne":
                shareOne();
                break;
            case "needLimitMemoryUsage":
                reportMemoryLimit();
                break;
            case "closeWebClick":
                closeWebView();
                break;
            case "share":
                shareContent();
                break;
            case "getDomainState":
                reportDomainState();
                break;
            case "openWebView":
                openWebView();
                break;
            // For an unknown action no response setter in this class is called.
            default:
                break;
        }
    }

    /**
     * 分享
     */
    private void shareContent() {
        String platform = getString("platform");
        String type = getString("type");
        // Only the "link" share type is accepted; a request with type "image", or with no
        // platform, gets paramError before the url is checked.
        if (TextUtils.isEmpty(platform) || TextUtils.isEmpty(type) || !"link".equals(type)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Image, title and text are optional and are passed on as read, even when absent.
        String image = getString("image");
        String title = getString("title");
        String text = getString("text");
        UmengSharePao.share(platform, url, image, title, text);
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取系统版本
     */
    private void getSystemVersion() {
        setResponseAsJson(Build.VERSION.RELEASE);
    }

    /**
     * 获取域名环境
     */
    private void reportDomainState() {
        String domainState = BBNetWorkHelper.getDomainState();
        String environmentState;
        // Maps the network helper's domain state name to the numeric environment code, for example
        // "PRE" gives "3".
        switch (domainState) {
            case "DEV":
                environmentState = DEV_ENV;
                break;
            case "DEBUG":
                environmentState = DEBUG_ENV;
                break;
            case "PRE":
                environmentState = PRE_ENV;
                break;
            case "RELEASE":
                environmentState = RELEASE_ENV;
                break;
            // An unrecognised state falls back to the release code "4", unless the app is a debug
            // build, in which case it reports "2".
            default:
                environmentState = RELEASE_ENV;
                if (BBHelper.isDebugApp()){
                    environmentState = DEBUG_ENV;
                }
                break;
        }
        setResponseAsJson(environmentState);
    }

    /**
     * 获取总内存
     */
    private void reportTotalMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // Without an ActivityManager the answer is the integer 0 rather than a long byte count.
        if (am == null) {
            setResponseInteger(0);
            return;
        }
        am.getMemoryInfo(mi);
        // totalMem is in bytes, so the caller receives a byte count, not megabytes.
        setResponseLong(mi.totalMem);
    }

    /**
     * 跳转到应用商店评价
     */
    private void givePraise() {
        String appKey = getString("appKey");
        // The app key is required because it is the only argument the store-rating call takes.
        if (TextUtils.isEmpty(appKey)) {
            setResponseObject(RouteResult.paramError());
            return;
        }

        PlatformSystem.giveMePraise(appKey);
        setResponseObject(RouteResult.success());
    }

    /**
     * 检测是否有摄像头权限
     */
    private void reportCameraPermission() {
        setResponseBoolean(CameraPao.Companion.hasCameraPermission());
    }

    /**
     * 请求摄像头权限
     */
    private void requestCameraPermission() {
        CameraPao.Companion.requestCameraPermission();
        setResponseObject(RouteResult.success());
    }

    /**
     * 拍照
     */
    private void takePicture() {
        CameraPao.Companion.takePickture();
        setResponseObject(RouteResult.success());
    }

    /**
     * 裁剪图片
     */
    private void cropImage() {
        String cropPath = getString("cropPath");
        // Width and height default to 300 each when the request omits them; cropPath is passed
        // without an empty check.
        int outputX = getIntOrDefault("outputX", 300);
        int outputY = getIntOrDefault("outputY", 300);
        ImageCropPao.Companion.crop(cropPath, outputX, outputY);
        setResponseObject(RouteResult.success());
    }

    /**
     * 请求外部存储权限
     */
    private void requestStoragePermission() {
        AlbumPao.requestExternalStoragePermission();
        setResponseObject(RouteResult.success());
    }

    /**
     * 保存图片到相册
     */
    private void saveImageToAlbum() {
        String filePath = getString("filePath");
        String url = getString("url");
        // A local filePath wins over url; when both are given only the local file is saved, and
        // the route key goes to the manager with it.
        if (!TextUtils.isEmpty(filePath)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithLocal(filePath, getRouteKey());
            setResponseObject(RouteResult.success());
            return;
        }

        if (!TextUtils.isEmpty(url)) {
            SaveImageToAlbumManager.get().saveImageToAlbumWithOnline(url, getRouteKey());
            setResponseObject(RouteResult.success());
            return;
        }

        setResponseObject(RouteResult.paramError());
    }


    /**
     * 是否支持分包
     */
    private void reportBundleSupport() {
        // Reads a boolean from the app meta-data; a missing SUPPORT_BUNDLE key reports false.
        setResponseBoolean(App.getMetaData().getBoolean("SUPPORT_BUNDLE", false));
    }

    /**
     * 是否需要内存控制
     */
    private void reportMemoryLimit() {
        setResponseBoolean(UIUtil.needLimitMemoryUsage());
    }

    /**
     * 是否有sd卡权限
     */
    private void checkSdCardPermission() {
        setResponseBoolean(PlatformSystem.isCurrentHaveSDCardPermission());
    }

    /**
     * 获取可用内存
     */
    private void reportAvailMemory() {
        ActivityManager am = (ActivityManager) App.get().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am == null) {
            setResponseInteger(0);
            return;
        }
        am.getMemoryInfo(mi);
        // availMem is the memory the system reports as currently available, in bytes.
        setResponseLong(mi.availMem);
    }

    /**
     * 检测png图片是否完整
     */
    private void checkCompletePng() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The boolean comes from the platform check on the file at filePath.
        setResponseBoolean(PlatformSystem.isCompletePng(filePath));
    }

    /**
     * 打开相册
     */
    private void openAlbum() {
        PlatformSystem.openAlbum();
        setResponseObject(RouteResult.success());
    }

    /**
     * 播放视频
     */
    private void playBoxMovie() {
        String filePath = getString("filePath");
        if (TextUtils.isEmpty(filePath)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        PlatformSystem.playBoxMovie(filePath);
        setResponseObject(RouteResult.success());
    }

    /**
     * 是否有刘海屏
     */
    private void reportNotch() {
        setResponseBoolean(NotchScreenUtil.hasNotch(App.get()));
    }

    /**
     * 获取刘海高度
     */
    private void reportNotchSize() {
        setResponseInteger(NotchScreenUtil.getNotchSize(App.get()));
    }

    /**
     * 打开微信小程序
     */
    private void openMiniProgram() {
        // The WeChat app id comes from AppKeyManager rather than from the request; miniId is
        // passed without an empty check.
        String wechatAppId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        String miniId = getString("miniId");
        // Path defaults to an empty string and type to 0 when the request omits them.
        String path = getStringOrDefault("path", "");
        int type = getIntOrDefault("type", 0);
        // The boolean from MiniProgramUtils is returned as the response, so the caller learns
        // whether the open call reported success.
        boolean b = MiniProgramUtils.openMiniProgram(App.get(), type, wechatAppId, miniId, path);
        setResponseBoolean(b);
    }

    /**
     * 按比例缩放图片
     */
    private void scaleImageByPercentage() {
        String pathIn = getString("pathIn");
        String pathOut = getString("pathOut");
        double scale = getDouble("scale");
        // A scale of 0, which is also what a missing value reads as if getDouble defaults to zero,
        // is treated as a parameter error.
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || scale == 0) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        try {
            // The double scale is narrowed to float, so 0.5 is passed as 0.5f to scale the image
            // at pathIn into pathOut using the current activity.
            BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (float) scale);
            setResponseObject(RouteResult.success());
        } catch (IOException e) {
            // An IOException from reading or writing the image becomes an error response instead
            // of propagating to the router.
            setResponseObject(RouteResult.error());
            e.printStackTrace();
        }
    }

    /**
     * 按大小缩放图片
     */
    private void scaleImageBySize() {
        String pathIn = getString("pathIn");
        String pathOut = getString("pathOut");
        double width = getDouble("width");
        double height = getDouble("height");
        if (TextUtils.isEmpty(pathIn) || TextUtils.isEmpty(pathOut) || width == 0 || height == 0) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        try {
            // Width and height are truncated to int, so 120.9 by 80.2 becomes a 120 by 80 target.
            BitmapUtil.scaleImage(App.get().getCurAct(), pathIn, pathOut, (int) width, (int) height);
            setResponseObject(RouteResult.success());
        } catch (IOException e) {
            setResponseObject(RouteResult.error());
            e.printStackTrace();
        }
    }

    /**
     * 显示toast
     */
    private void showToast() {
        String toastStr = getString("toastStr");
        boolean isLongToast = getBoolean2("isLongToast");
        boolean isForce = getBoolean2("isForce");
        if (TextUtils.isEmpty(toastStr)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Four combinations pick the toast call: a forced toast uses showToastLong whether or not
        // isLongToast is set, otherwise toastLong or toastShort follows isLongToast.
        if (isLongToast) {
            //如果是强制显示
            if (isForce) {
                ToastUtil.showToastLong(toastStr);
            } else {
                ToastUtil.toastLong(toastStr);
            }
        } else {
            if (isForce) {
                ToastUtil.showToastLong(toastStr);
            } else {
                ToastUtil.toastShort(toastStr);
            }
        }

        setResponseObject(RouteResult.success());
    }

    /**
     * 打开webView
     */
    private void openWebView() {
        String url = getString("url");
        String title = getString("title");
        // The type defaults to "1", which openWebPage turns into needTransfer true.
        String typeValue = getStringOrDefault("type", "1");
        JSONObject object = getJsonObject("parentCheck");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // Verification is needed only when parentCheck exists and carries a non-empty "type"
        // field; any other content opens the page directly.
        boolean check = object != null && !TextUtils.isEmpty(object.optString("type"));
        if (check) {
            // The listener captures url, title and typeValue so the page opens with the original
            // arguments once verification succeeds.
            VerifyPao.showVerify(1, 14001, "网页", new VerifyListener() {
                @Override
                public void verifySuccessful() {
                    openWebPage(url, title, typeValue);
                }

                @Override
                public void verifyFailure(boolean isOvertime) {

                }
            });
        } else {
            openWebPage(url, title, typeValue);
        }
        // Success is set as soon as the page is opened or verification is shown, without waiting
        // for the verification outcome.
        setResponseObject(RouteResult.success());
    }
    
    /**
     * 打开浏览器
     */
    private void openBrowser() {
        String url = getString("url");
        if (TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        PlatformSystem.openBrowser(url);
        setResponseObject(RouteResult.success());
    }

    /**
     * sd卡剩余容量
     */
    private void reportSdAvailableSize() {
        long gameSDAvailableSizeByte;
        // The argument passed to the SD-card query depends on whether the build is the
        // international app.
        if (ApkUtil.isInternationalApp()){
            // 海外
            gameSDAvailableSizeByte = SdUtil.getGameSDAvailableSizeByte(200000000);
        } else {
            // 国内
            gameSDAvailableSizeByte = SdUtil.getGameSDAvailableSizeByte(300000000);
        }
        setResponseLong(gameSDAvailableSizeByte);
    }

    /**
     * 游戏日志接口
     */
    private void addGameLog() {
        String msg = getString("msg");
        if (TextUtils.isEmpty(msg)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The type is read without a default and passed on with the fixed "0" argument.
        int type = getInt("type");
        PlatformSystem.addGameLog(msg, "0", type);
        setResponseObject(RouteResult.success());
    }

    /**
     * 加入QQ群
     */
    private void joinQqGroup() {
        PlatformSystem.joinQQGroup();
        setResponseObject(RouteResult.success());
    }

    /**
     * 获取网络类型
     */
    private void reportNetworkType() {
        setResponseAsJson(NetUtil.getNetworkType());
    }

    /**
     * 分享到指定平台
     */
    @Deprecated
    private void shareOne() {
        int platform = getInt("platform");
        String title = getString("title");
        String text = getString("text");
        String imagePath = getString("imagePath");
        String url = getString("url");
        // A platform value of 0 counts as missing, and all four text fields must be non-empty
        // before the share call is made.
        if (platform == 0 || TextUtils.isEmpty(title) || TextUtils.isEmpty(text) || TextUtils.isEmpty(imagePath) || TextUtils.isEmpty(url)) {
            setResponseObject(RouteResult.paramError());
            return;
        }
        // The two trailing zeros are passed as fixed values with every call.
        PlatformSystem.shareOne(platform, title, text, imagePath, url, 0, 0);
        setResponseObject(RouteResult.success());
    }

    /**
     * 关闭webPage
     */
    private void closeWebView() {
        // Posts the CLOSE_WEBVIEW event with true on RxBus; closing is left to whichever
        // subscriber listens for that tag.
        RxBus.get().post("CLOSE_WEBVIEW", true);
        setResponseObject(RouteResult.success());
    }

    /**
     * 打开网页
     */
    private void openWebPage(String url, String title, String type) {
        // needTransfer is true only when type equals "1" exactly, so "01" or null give false.
        boolean needTransfer = TextUtils.equals("1", type);
        // Launches from the app's current activity field rather than from a context tied to this
        // handler.
        BaseUnifyWebViewActivity.toActivity(App.get().curAct, needTransfer, url, title);
    }

}
