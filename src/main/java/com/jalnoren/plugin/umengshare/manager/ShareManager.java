/*
 * Configures WeChat, Sina Weibo and QQ keys for the Umeng share SDK and starts shares from
 * app-supplied text, images and links. A process-wide singleton keeps the share API handle,
 * per-platform configured flags, a one-second throttle and the platform chosen by the last
 * shareByCode call. shareByCode posts a web card to the UI thread and only toasts the outcome,
 * while shareToPlatform and shareWithBoard attach callbacks that report ShareMediaCode values with
 * status 200, 0 or -1 to a ShareListener. initShareApi must run before shareByCode, since it
 * creates the API handle used for install checks.
 */
package com.jalnoren.plugin.umengshare.manager;

import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.jalnoren.app.App;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.listeners.ShareListener;
import com.jalnoren.managers.AppKeyManager;
import com.jalnoren.plugin.umengshare.R;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.ManifestUtil;
import com.jalnoren.utils.StringUtil;
import com.jalnoren.utils.ToastUtil;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.common.ResContainer;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 分享平台的管理
 */
public class ShareManager {

    private static final String TAG = "UmengShare";
    /**
     * One board config reused for every shareWithBoard call.
     */
    private final ShareBoardConfig boardConfig = new ShareBoardConfig();
    /**
     * Platform chosen by the latest accepted shareByCode call; read later, when the posted UI
     * runnable executes.
     */
    private SHARE_MEDIA shareMedia;
    private UMShareAPI shareApi;
    /**
     * Time in milliseconds of the last accepted shareByCode call, used for its one-second
     * throttle.
     */
    private long lastShareTime;
    /**
     * Configured flags start false, become true only when both credentials are non-empty, and are
     * read by isPlatformConfigured.
     */
    private boolean weixinConfigured;
    private boolean sinaConfigured;
    private boolean qqConfigured;

    /**
     * Numeric platform codes used by codeToShareMedia, mediaToCode and shareCodeToKey, and sent in
     * ShareListener.onShare reports.
     */
    public static class ShareMediaCode {
        /**
         * 微博
         */
        public static final int SINA = 1;
        public static final int OTHER = 18;
        public static final int WEIXIN_CIRCLE = 23;
        public static final int WEIXIN = 22;
        public static final int QQ = 24;
        public static final int QZONE = 6;
        public static final int FACEBOOK = 10;
        public static final int TWITTER = 11;
        /**
         * EXTRA has no case in codeToShareMedia, so it maps to SHARE_MEDIA.MORE.
         */
        public static final int EXTRA = 25;
        /**
         * Value 2 is the QQ case of isPlatformConfigured.
         */
        public static final int QQ_CONFIG = 2;

    }

    /**
     * Returns the single instance, created on first use through the holder class.
     */
    public static synchronized ShareManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private ShareManager() {
    }

    /**
     * Appends .fileprovider to the package name, e.g. com.example.app gives
     * com.example.app.fileprovider; all three platforms receive the same authority.
     */
    private String getFileProviderAuthority() {
        return App.get().getPackageName() + ".fileprovider";
    }

    /**
     * Reads the WeChat id and secret through AppKeyManager and registers them only when both are
     * non-empty; otherwise the SDK gets no WeChat keys and weixinConfigured keeps its previous
     * value.
     */
    private void initWeixin() {
        final String appId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppid, "A31");
        final String appKey = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mWxAppsecrte, "A32");

        if (!(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))) {
            PlatformConfig.setWeixin(appId, appKey);
            PlatformConfig.setWXFileProvider(getFileProviderAuthority());
            weixinConfigured = true;
        }
    }

    /**
     * True when the package name ends with either listed suffix; any exception while reading it
     * also yields true, which keeps Sina and QQ unconfigured.
     */
    private boolean isSpecialChannel() {
        try {
            return App.get().packName.endsWith(".huawei") || App.get().packName.endsWith(".nearme.gamecenter");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Skipped on special channels, where the flag is forced to false; otherwise registers Sina
     * keys and the file provider when both values are non-empty.
     */
    private void initSina() {
        if (isSpecialChannel()) {
            sinaConfigured = false;
            return;
        }
        final String appId = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mSinaId, "A33");
        final String appKey = AppKeyManager.getValueWithMetadate(AppKeyManager.get().mSinaKey, "A34");

        if (!(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey))) {
            PlatformConfig.setSinaWeibo(appKey, appId, "http://sns.whalecloud.com");
            PlatformConfig.setSinaFileProvider(getFileProviderAuthority());
            sinaConfigured = true;
        }
    }

    /**
     * Does nothing if initShareApi never ran.
     */
    public void release() {
        if (shareApi != null) {
            shareApi.release();
        }
    }

    /**
     * Same pattern as initSina but reads its two values through ManifestUtil, and runs from
     * initShareApi rather than initPlatforms.
     */
    private void initQQ() {
        if (isSpecialChannel()) {
            qqConfigured = false;
            return;
        }
        String keyAppId = ManifestUtil.getValueWithSubString("A29");
        String keyAppKey = ManifestUtil.getValueWithSubString("A30");

        if (!(TextUtils.isEmpty(keyAppId) || TextUtils.isEmpty(keyAppKey))) {
            PlatformConfig.setQQZone(keyAppId, keyAppKey);
            PlatformConfig.setQQFileProvider(getFileProviderAuthority());
            qqConfigured = true;
        }
    }

    /**
     * Registers WeChat and Sina; QQ is set up separately by initShareApi.
     */
    public void initPlatforms() {
        initWeixin();
        initSina();
    }

    /**
     * Thumbnail for web cards that never returns null: empty paths, missing files and any
     * exception fall back to the default drawable, a path starting with http is used as a URL, and
     * any other path as a local file.
     */
    private static UMImage createUMImage(String image) {
        UMImage res;

        try {
            if (TextUtils.isEmpty(image)) {
                res = new UMImage(App.get(), R.drawable.iv_default_thumb);
            } else if (image.startsWith("http")) {
                res = new UMImage(App.get(), image);
            } else {
                File file = new File(image);
                if (file.exists()) {
                    res = new UMImage(App.get(), file);
                } else {
                    res = new UMImage(App.get(), R.drawable.iv_default_thumb);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = new UMImage(App.get(), R.drawable.iv_default_thumb);
        }
        return res;
    }

    /**
     * Maps platform names to keys and joins them with commas, skipping unknown names; e.g. weixin,
     * foo, qq gives 1,3. Returns null for a null or empty array; elements must be non-null because
     * switching on a null string throws.
     */
    public static String joinPlatformCodes(String[] codes) {
        if (codes != null && codes.length != 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < codes.length; i++) {
                String code = toPlatformCode(codes[i]);
                if (!TextUtils.isEmpty(code)) {
                    builder.append(code);
                    if (i < codes.length - 1) {
                        builder.append(",");
                    }
                }
            }
            return builder.toString();
        }
        return null;
    }

    /**
     * Same name-to-key scheme that shareByCode switches on and shareCodeToKey produces; unknown
     * names give an empty string.
     */
    private static String toPlatformCode(String platform) {
        String res;
        switch (platform) {
            case "weixin":
                res = "1";
                break;
            case "wxmoments":
                res = "2";
                break;
            case "qq":
                res = "3";
                break;
            case "qqzone":
                res = "4";
                break;
            case "weibo":
                res = "5";
                break;
            default:
                res = "";
        }
        return res;
    }

    /**
     * Web card from a ShareDataBean: a missing title becomes empty and a missing description
     * becomes a fixed default text; the thumbnail comes from createUMImage.
     */
    public static UMWeb buildWebMedia(ShareDataBean dataBean) {
        UMWeb umWeb = new UMWeb(dataBean.getUrl());
        umWeb.setThumb(createUMImage(dataBean.getImageUrl()));
        String title = TextUtils.isEmpty(dataBean.getWebViewTitle()) ? "" : dataBean.getWebViewTitle();
        umWeb.setTitle(title);
        String description = TextUtils.isEmpty(dataBean.getDescription()) ? "分享来自乐乐星球，5亿家庭用户的选择" : dataBean.getDescription();
        umWeb.setDescription(description);
        return umWeb;
    }

    /**
     * Inverse of mediaToCode for seven platforms; e.g. 22 gives WEIXIN, while 18, 25 or 2 give
     * MORE.
     */
    private SHARE_MEDIA codeToShareMedia(int code) {
        switch (code) {
            case ShareMediaCode.SINA:
                return SHARE_MEDIA.SINA;
            case ShareMediaCode.QZONE:
                return SHARE_MEDIA.QZONE;
            case ShareMediaCode.WEIXIN:
                return SHARE_MEDIA.WEIXIN;
            case ShareMediaCode.WEIXIN_CIRCLE:
                return SHARE_MEDIA.WEIXIN_CIRCLE;
            case ShareMediaCode.QQ:
                return SHARE_MEDIA.QQ;
            case ShareMediaCode.FACEBOOK:
                return SHARE_MEDIA.FACEBOOK;
            case ShareMediaCode.TWITTER:
                return SHARE_MEDIA.TWITTER;
            default:
                return SHARE_MEDIA.MORE;
        }
    }

    /**
     * Same card as buildWebMedia built from separate values; shareOnUiThread uses it.
     */
    public static UMWeb buildWebMediaWithParams(String url, String title, String description, String imagePath) {
        UMWeb umWeb = new UMWeb(url);
        umWeb.setThumb(createUMImage(imagePath));
        String webTitle = TextUtils.isEmpty(title) ? "" : title;
        umWeb.setTitle(webTitle);
        String des = TextUtils.isEmpty(description) ? "分享来自乐乐星球，5亿家庭用户的选择" : description;
        umWeb.setDescription(des);
        return umWeb;
    }

    /**
     * Resolves a share image against the main activity, returning null for an empty path or a
     * failed load, unlike createUMImage, which falls back to a default.
     */
    private UMImage loadImage(String image) {
        if (TextUtils.isEmpty(image)) {
            return null;
        } else {
            UMImage shareImage = null;
            if (image.startsWith("http")) {
                shareImage = new UMImage(App.get().mainActivity, image);
            } else if (image.startsWith("assets/")) {
                Resources resources = App.get().mainActivity.getResources();
                AssetManager assets = resources.getAssets();
                String imgName = StringUtil.getFileName(image);
                if (!TextUtils.isEmpty(imgName)) {
                    InputStream is = null;
                    try {
                        is = assets.open(imgName);
                        Bitmap b = BitmapFactory.decodeStream(is);
                        shareImage = new UMImage(App.get().mainActivity, b);
                    } catch (IOException e) {
                        shareImage = null;
                        e.printStackTrace();
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } else if (image.startsWith("res/")) {
                String imgName = StringUtil.getFileName(image);
                if (!TextUtils.isEmpty(imgName)) {
                    // The part before the first dot names a drawable, e.g. logo.png looks up logo;
                    // a name with no dot, or one starting with a dot, is only logged and leaves
                    // null.
                    int suffixStart = imgName.indexOf(".");
                    if (suffixStart > 0) {
                        String rsImgView = imgName.substring(0, suffixStart);
                        int resDrawable = ResContainer.getResourceId(App.get().mainActivity, "drawable", rsImgView);
                        shareImage = new UMImage(App.get().mainActivity, resDrawable);
                    } else {
                        BBLogUtil.e(TAG, "### 请检查你传递的图片路径 : " + image);
                    }
                }
            } else {
                // Any other path is taken as a local file; a missing file is logged and yields
                // null.
                File file = new File(image);
                if (!file.exists()) {
                    BBLogUtil.e(TAG, "### 要分享的本地图片不存在");
                } else {
                    shareImage = new UMImage(App.get().mainActivity, file);
                }
            }
            return shareImage;
        }
    }

    /**
     * Must run before shareByCode, which calls isInstall on this handle.
     */
    public void initShareApi() {
        shareApi = UMShareAPI.get(App.get());
        initQQ();
    }

    /**
     * Shares a link card to one platform selected by a key from 1 to 5, as produced by
     * shareCodeToKey or joinPlatformCodes.
     */
    public void shareByCode(Activity activity, String platformCode,
                            String title, String description, String imagePath,
                            String url) {
        // Calls within one second of the last accepted one are dropped: accepted at 5000 ms, a
        // call at 5800 or 6000 returns, one at 6001 proceeds. The time is recorded before the
        // install check, so a refused or unknown code still starts the window.
        long time = System.currentTimeMillis();
        if (time - lastShareTime > 1000) {
            this.lastShareTime = time;
        } else {
            return;
        }

        // Blank title, description and URL get defaults; an empty image path later makes
        // createUMImage use the default thumbnail.
        if (title == null || "".equals(title)) {
            title = "乐乐星球，开启孩子的快乐童年！";
        }
        if (description == null || "".equals(description)) {
            description = "分享应用<乐乐星球>！好产品天天玩！";
        }
        if (imagePath == null || "".equals(imagePath)) {
            imagePath = "";
        }
        if (url == null || "".equals(url)) {
            url = "https://www.kidsplanet.example";
        }

        // platformCode must be non-null, and any other key does nothing. WeChat targets check
        // installation through ApkUtil, the rest through the share API, and Qzone shows the QQ
        // message.
        switch (platformCode) {
            case "3":
                this.shareMedia = SHARE_MEDIA.QQ;
                if (shareApi.isInstall(App.get().mainActivity, shareMedia)) {
                    shareOnUiThread(activity, title, description, url, imagePath);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case "4":
                this.shareMedia = SHARE_MEDIA.QZONE;
                if (shareApi.isInstall(App.get().mainActivity, shareMedia)) {
                    shareOnUiThread(activity, title, description, url, imagePath);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装QQ哦~");
                }
                break;
            case "1":
                this.shareMedia = SHARE_MEDIA.WEIXIN;
                if (ApkUtil.isInstalledWeiXin()) {
                    shareOnUiThread(activity, title, description, url, imagePath);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                }
                break;
            case "2":
                this.shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                if (ApkUtil.isInstalledWeiXin()) {
                    shareOnUiThread(activity, title, description, url, imagePath);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微信哦~");
                }
                break;
            case "5":
                this.shareMedia = SHARE_MEDIA.SINA;
                if (shareApi.isInstall(App.get().mainActivity, shareMedia)) {
                    shareOnUiThread(activity, title, description, url, imagePath);
                } else {
                    ToastUtil.toastShort("您的设备上还没有安装微博哦~");
                }
                break;
        }


    }

    /**
     * Builds and sends the card on the activity's UI thread; shareMedia is read when the runnable
     * runs, not when it is posted. Results go to shareListener, which only shows toasts.
     */
    private void shareOnUiThread(Activity activity, String title, String description, String url, String imagePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                UMWeb umWeb = buildWebMediaWithParams(url, title, description, imagePath);
                new ShareAction(activity).setPlatform(shareMedia).withText(description).withMedia(umWeb).
                        setCallback(shareListener).share();
            }
        });
    }

    /**
     * Shares straight to the platform mapped from code, without throttle or install check: an
     * empty url sends text with an optional image, otherwise a web card with title, thumbnail and
     * text. Outcomes reach listener through ShareActionCallback.
     */
    public void shareToPlatform(String textContent, String image, String title, String url, int code, final ShareListener listener) {
        ShareAction shareAction = new ShareAction(App.get().mainActivity);
        int mediaCode = code;
        if (TextUtils.isEmpty(url)) {
            shareAction.setPlatform(codeToShareMedia(mediaCode))
                    .withText(textContent)
                    .withMedia(loadImage(image));
        } else {
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setThumb(loadImage(image));
            umWeb.setDescription(textContent);
            shareAction.setPlatform(codeToShareMedia(mediaCode))
                    .withText(textContent)
                    .withMedia(umWeb);
        }
        shareAction
                .setCallback(new ShareActionCallback(this, listener))
                .share();
    }

    /**
     * Posts to the main activity's UI thread; both callback classes use it for success and cancel.
     */
    final void runOnMainThread(Runnable runnable) {
        App.get().mainActivity.runOnUiThread(runnable);
    }

    /**
     * Uses equals, so a null or unlisted platform such as MORE reports OTHER (18).
     */
    final int mediaToCode(final SHARE_MEDIA media) {
        if (SHARE_MEDIA.FACEBOOK.equals(media)) {
            return ShareMediaCode.FACEBOOK;
        } else if (SHARE_MEDIA.TWITTER.equals(media)) {
            return ShareMediaCode.TWITTER;
        } else if (SHARE_MEDIA.SINA.equals(media)) {
            return ShareMediaCode.SINA;
        } else if (SHARE_MEDIA.QZONE.equals(media)) {
            return ShareMediaCode.QZONE;
        } else if (SHARE_MEDIA.QQ.equals(media)) {
            return ShareMediaCode.QQ;
        } else if (SHARE_MEDIA.WEIXIN.equals(media)) {
            return ShareMediaCode.WEIXIN;
        } else if (SHARE_MEDIA.WEIXIN_CIRCLE.equals(media)) {
            return ShareMediaCode.WEIXIN_CIRCLE;
        } else {
            return ShareMediaCode.OTHER;
        }
    }

    /**
     * Opens the share board listing the platforms mapped from codes; codes must be non-null, and
     * unknown codes appear as MORE. Content follows the same url rule as shareToPlatform, and
     * results reach listener through UmengShareCallback.
     */
    public void shareWithBoard(int codes[],
                               String textContent,
                               String image,
                               String title,
                               String url, ShareListener listener) {
        SHARE_MEDIA platforms[] = new SHARE_MEDIA[codes.length];
        for (int i = 0; i < codes.length; i++) {
            platforms[i] = codeToShareMedia(codes[i]);
        }

        ShareAction shareAction = new ShareAction(App.get().mainActivity);

        if (TextUtils.isEmpty(url)) {
            shareAction.setDisplayList(platforms)
                    .withText(textContent)
                    .withMedia(loadImage(image));
        } else {
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setThumb(loadImage(image));
            umWeb.setDescription(textContent);
            shareAction.setDisplayList(platforms)
                    .withText(textContent)
                    .withMedia(umWeb);
        }
        shareAction.setCallback(new UmengShareCallback(this, listener))
                .open(boardConfig);
    }

    /**
     * Listener for shareByCode, which shows a toast for each outcome and reports nothing to
     * callers.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Compared by enum name; a WeChat favourite gets a saved message instead of the shared
            // one.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                ToastUtil.toastShort("收藏成功了");
            } else {
                ToastUtil.toastShort("分享成功了");

            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable t) {
            ToastUtil.toastShort("分享失败了");

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            ToastUtil.toastShort("分享取消了");
        }
    };

    /**
     * Converts a ShareMediaCode to the key shareByCode expects, e.g. WEIXIN_CIRCLE (23) gives 2;
     * unlisted codes give an empty string.
     */
    public static String shareCodeToKey(int code) {
        switch (code) {
            case ShareMediaCode.WEIXIN:
                return "1";
            case ShareMediaCode.WEIXIN_CIRCLE:
                return "2";
            case ShareMediaCode.QQ:
                return "3";
            case ShareMediaCode.QZONE:
                return "4";
            case ShareMediaCode.SINA:
                return "5";
        }
        return "";
    }

    /**
     * Case 1 matches ShareMediaCode.SINA and 2 matches QQ_CONFIG, while 3 reports WeChat; other
     * codes give false.
     */
    public boolean isPlatformConfigured(int shareCode) {
        switch (shareCode) {
            case 1:
                return sinaConfigured;
            case 2:
                return qqConfigured;
            case 3:
                return weixinConfigured;
            default:
                return false;
        }

    }

    /**
     * Holder class, so the instance is created when getInstance first reads it.
     */
    private static class SingletonHolder {
        private static final ShareManager INSTANCE = new ShareManager();
    }
}
