/*
 * Shows an activity card's web page on a screen locked to landscape. initData decodes the card
 * JSON from the launching intent, places a web view in its container, sets its callbacks and loads
 * the card URL with the app version added. Page scripts call back through WebJsOperation: they can
 * close the page, read the title, get a signed device-and-card payload (only while the main frame
 * is on the card's origin), and start recommended-app installs whose progress goes back to the
 * page through javascript:updateInstallState. Bus subscriptions for closing, script loading and
 * share results, plus an account listener, are made in onCreate and released in onDestroy.
 */
package com.jalnoren.plugin.webview.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.bean.AppInfoBean;
import com.jalnoren.bean.OpenAppBean;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.interfaces.OpenRecommendAppAdapter;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.webview.R;
import com.jalnoren.plugin.webview.analytics.OpenAppReporter;
import com.jalnoren.plugin.webview.bean.ActivityCardInfoBean;
import com.jalnoren.plugin.webview.bean.WebViewActivityCardBean;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.ApkUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.MD5;
import com.jalnoren.utils.MarketUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.jalnoren.utils.deviceutils.DeviceUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.utils.RxBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * @desc: 活动页面Activity
 */
public class WebViewActivity extends BaseAppActivity {
    private final String TAG = WebViewActivity.class.getSimpleName();
    /**
     * 话题活动webView
     */
    private IBaseWebView webView;

    /**
     * Holds the web view's Android view. onDestroy detaches the view and then nulls this field and
     * webView together.
     */
    private FrameLayout container;
    /**
     * 卡片的数据
     */
    private String cardJson;
    /**
     * 卡片的Bean
     */
    private WebViewActivityCardBean cardBean = null;

    /**
     * cardBean中的url的页面
     * title 传js
     */
    private String title;
    /**
     * 当前主框架页面的url
     */
    private volatile String currentPageUrl;
    /**
     * 网络错误view
     */
    private RelativeLayout errorView = null;

    private Subscription closeSubscription;
    /**
     * Card id, used as the label or value in every analytics call. It stays empty when no card was
     * decoded.
     */
    private String activityId = "";
    private String cardType;
    /**
     * Every string that arrives on this bus subscription is passed unchanged to webView.loadUrl.
     */
    private Subscription loadJsSubscription;
    private IAccountListener accountListener;
    /**
     * The registered observable is kept so onDestroy can unregister this exact instance and
     * subscribeShare does not register twice.
     */
    private Observable<String> shareSubscription;
    /**
     * startTime is reset on every resume, and duration adds up foreground milliseconds across
     * pause/resume cycles. For example, 30 s and then 20 s in the foreground give 50000.
     */
    private Long startTime = 0L, duration = 0L;
    /**
     * Snapshot of installed package names, taken when a recommended-app download or market jump
     * starts. uploadInstalledApps compares against it on resume to find new installs.
     */
    private List<String> installedPackages = new ArrayList<>();

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_web_view, null);
    }

    @Override
    public void setScreenRotation() {
        // The sensor picks either landscape direction, but portrait is never used.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }

    @Override
    public void initData() {
        super.initData();
        duration = 0L;
        BBLogUtil.d("WebViewActivity initData");
        Intent intent = getIntent();
        if (intent != null) {
            cardJson = intent.getStringExtra("acBeanStr");
            BBLogUtil.d("WebViewActivityacBeanStr =" + cardJson);
        }
        // A missing or empty extra leaves cardBean null.
        if (!TextUtils.isEmpty(cardJson)) {
            Gson gson = new Gson();
            cardBean = gson.fromJson(cardJson, WebViewActivityCardBean.class);
            BBLogUtil.d("WebViewActivity acBean.toString 111=" + cardBean.toString());
        }
        // With no card there is nothing to load, so the activity closes and none of the web view
        // setup below runs. webView and errorView then stay null for later lifecycle calls.
        if (cardBean == null) {
            BBLogUtil.d("WebViewActivity finish");
            finish();
            return;
        }
        activityId = cardBean.getId();
        cardType = cardBean.getType();
        initWebView();
        // Must be looked up before setupWebView, because that method installs the error callback
        // that shows this view and then calls loadUrl right away.
        errorView = (RelativeLayout) findViewById(R.id.rel_error);
        setupWebView();
        errorView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             // Retry stays on the error view with a toast while
                                             // offline. Otherwise it reloads the card URL, not the
                                             // page the user had navigated to.
                                             if (!NetUtil.isNetActive()) {
                                                 ToastUtil.toastShort(getString(R.string.setting_net));
                                             } else {
                                                 errorView.setVisibility(View.GONE);
                                                 loadUrl();
                                             }
                                         }
                                     }
        );
        // The first load has already been issued by setupWebView, so this only shows the error
        // view early when there is no connection.
        if (!NetUtil.isNetActive()) {
            errorView.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBack();
            }
        });
        subscribeShare();
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * 处理返回键
     */
    public void handleBack() {
        // When the error view is showing or the device is offline, the whole page closes instead
        // of stepping back through history. Otherwise each back press goes back one history entry
        // until none remain.
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            finish();
        } else if (!NetUtil.isNetActive()) {
            finish();
        } else {
            if (webView == null || !webView.canGoBack()) {
                finish();
            } else {
                webView.goBack();
            }
        }
    }

    /**
     * 加载URL
     */
    public void loadUrl() {
        if (cardBean != null && !TextUtils.isEmpty(cardBean.getUrl())) {
            String url = cardUrlWithScheme();
            if (url.contains("?")) {
                url = url + "&";
            } else {
                url = url + "?";
            }
            url = url + "version=" + App.get().versionCode;
            webView.loadUrl(url);
            BBLogUtil.d("WebViewActivity" + "loadUrl" + url);
            // The banner is added only when the card URL carries isshowbanner with the exact value
            // "true". The activity's own toString() is passed as its key.
            if ("true".equals(Uri.parse(url).getQueryParameter("isshowbanner"))) {
                AdManagerPao.addBanner(2, toString());
                BBLogUtil.e(TAG, "该页面已经添加了banner广告");
            }
        } else {
            BBLogUtil.d("WebViewActivity" + "acBean = null");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        subscribeClose();
        subscribeLoadJs();
        registerAccountListener();
    }

    @Override
    public void onDestroy() {
        // The view is removed from the container before destroy. Nulling webView makes later bus
        // callbacks and posted runnables return early.
        if (container != null && webView != null) {
            container.removeView(webView.getWebView());
            webView.destroy();
            webView = null;
            container = null;
        }
        unsubscribeClose();
        unsubscribeLoadJs();
        super.onDestroy();
        if (shareSubscription != null) {
            RxBus.get().unregister("SHARE_ACTION", shareSubscription);
        }
        if (accountListener != null) {
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
            accountListener = null;
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            // The web view is paused before the activity itself.
            webView.onPause();
        }
        super.onPause();
        // 统计活动时长
        AiolosAnalytics.get().endEvent("AA2F34B39BB289232A29236CFC7ACF00");
        // Adds the time since the last resume to the running total.
        duration += System.currentTimeMillis() - startTime;
    }

    @Override
    public void onResume() {
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
        startTime = System.currentTimeMillis();
        // A failure while querying packages must not stop the analytics calls that follow.
        try {
            uploadInstalledApps();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 统计活动时长
        AiolosAnalytics.get().startEvent("AA2F34B39BB289232A29236CFC7ACF00", activityId);
        AiolosAnalytics.get().viewActivating("活动页面");
    }

    @Override
    public void finish() {
        // The total is sent in whole seconds by integer division. For example, 61999 ms is sent as
        // "61".
        super.finish();
        duration += System.currentTimeMillis() - startTime;
        if (duration != null) {
            UmengAnalytics.get().sendEventWithMap("AA2F34B39BB289232A29236CFC7ACF00", activityId, duration / 1000 + "");
        }
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // The web view comes from WebViewManager with a WebJsOperation as its script bridge, and
        // is stretched to fill the container.
        container = (FrameLayout) findView(R.id.activity_fl_webview);
        webView = WebViewManager.get().createBaseWebView(this, new WebJsOperation(this));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getWebView().setLayoutParams(params);
        container.addView(webView.getWebView());
    }

    /**
     * 卡片的url，没有协议时补上http://
     */
    private String cardUrlWithScheme() {
        String url = cardBean.getUrl();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    /**
     * 页面是否与卡片url同源
     */
    private boolean isCardOrigin(String pageUrl) {
        // Returns false before any page has started, which makes the bridge return null.
        if (cardBean == null || TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(cardBean.getUrl())) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        Uri card = Uri.parse(cardUrlWithScheme());
        // The card's address may be plain http (given without a scheme); a page on the card's host
        // may also have moved on to https.
        return page.getHost() != null && page.getHost().equalsIgnoreCase(card.getHost())
                && ("https".equalsIgnoreCase(page.getScheme())
                        || "http".equalsIgnoreCase(page.getScheme()) && "http".equalsIgnoreCase(card.getScheme()))
                && page.getPort() == card.getPort();
    }

    /**
     * The callbacks are installed first and loadUrl runs last, so the first load already goes
     * through them.
     */
    private void setupWebView() {
        webView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onReceivedError(IBaseWebView webView, int errorCode, String description, String failingUrl) {
                // Replaces the failed page with an empty document so nothing broken shows behind
                // the error view.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                errorView.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView webView, String url) {
                // http and https stay inside the web view. Any other scheme is handed to the
                // system with ACTION_VIEW, and true is returned either way so the web view never
                // tries to load it. If no app can handle it, the failure is only logged.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    BBLogUtil.e("not http or https");
                }
                return true;
            }

            @Override
            public void onPageStarted(IBaseWebView iBaseWebView, String url, Bitmap bitmap) {
                // Written on the UI thread and read by bridge methods, which run on a separate
                // thread. This is why the field is volatile.
                currentPageUrl = url;
            }

            @Override
            public void onPageFinished(IBaseWebView iBaseWebView, String url) {
            }

            @Override
            public void onReceivedSslError(IBaseWebView iBaseWebView) {
            }
        });
        webView.setBBWebChromeClient(new IWebViewChromClient() {
            @Override
            public void onProgressChanged(IBaseWebView webView, int newProgress) {
            }

            @Override
            public void onReceivedTitle(IBaseWebView iBaseWebView, String title) {
                // Cached for getWebTitle. It stays null until the first title arrives.
                WebViewActivity.this.title = title;
            }

            @Override
            public void openFileChooser() {
            }
        });
        webView.setBBDownloadLintener(new IWebViewDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // Downloads are handed to the system viewer and this page closes.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                finish();
            }
        });
        loadUrl();
    }

    private class WebJsOperation extends BaseJsOperation {
        private final Context context;

        WebJsOperation(Context context) {
            super(context);
            this.context = context;
        }

        @JavascriptInterface
        @Override
        public void closePage() {
            // finish must run on the UI thread, so it is posted there instead of being called on
            // the bridge thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }

        @Override
        public void goBackImpl() {
        }

        @JavascriptInterface
        public String getActivityCardInfo() {
            // Unless the current main-frame page passes isCardOrigin, the page receives null and
            // no device data is collected.
            if (!isCardOrigin(currentPageUrl)) {
                return null;
            }
            ActivityCardInfoBean infoBean = new ActivityCardInfoBean();
            //app列表
            List<String> appInfoList = new ArrayList<>();
            // Collects the package names of all installed apps, not only the ones recommended
            // here.
            List<AppInfoBean> installedAppInfoList = ApkUtil.getInstalledAppList();
            for (AppInfoBean appInfoBean : installedAppInfoList) {
                appInfoList.add(appInfoBean.getPackageName());
            }
            infoBean.setAppInfoList(appInfoList);

            infoBean.setDeviceId(DeviceUtil.getDeviceId(context));
            infoBean.setAppkey(App.get().packName);
            infoBean.setAndroidId(AiolosAnalytics.get().getAndroidId(context));
            infoBean.setActivityCode(cardBean.getCode());
            // token = MD5(deviceId + appkey + MD5(code)). For example, deviceId "d1", appkey "pk"
            // and code "c" hash the string "d1pk" followed by MD5("c").
            StringBuilder sb = new StringBuilder();
            sb.append(infoBean.getDeviceId());
            sb.append(infoBean.getAppkey());
            sb.append(MD5.MD5Encode(cardBean.getCode()));
            infoBean.setToken(MD5.MD5Encode(sb.toString()));
            String str = new Gson().toJson(infoBean);
            BBLogUtil.e("getActivityCardInfo:" + str);
            return str;
        }

        @JavascriptInterface
        @Override
        public String getWebTitle() {
            // Returns the last title received, or null if none has arrived yet.
            return title;
        }

        @Override
        public void updateInstallState(String appKey, String state) {
            // Goes through updateInstallStateJs so the script call happens on the UI thread.
            updateInstallStateJs(appKey, state);
        }

        /**
         * 跳转到推荐应用
         */
        @JavascriptInterface
        public void openRecommendApp(String jsonStr) {
            BBLogUtil.d("jsonstr = " + jsonStr);
            // Empty JSON or a missing appKey makes the call do nothing.
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            }
            Gson gson = new Gson();
            OpenAppBean openAppBean = gson.fromJson(jsonStr, OpenAppBean.class);
            if (TextUtils.isEmpty(openAppBean.appKey)) {
                return;
            }
            // These fixed values are set before the analysis beans are built, so the reporters see
            // them.
            openAppBean.isNetUseTrafficToOpenMarket = true;
            openAppBean.type = "38";
            openAppBean.adType = "selfad";
            openAppBean.analysisBeanList = OpenAppReporter.buildOpenAppBeans(openAppBean);
            MarketUtil.openRecommendApp(openAppBean, new OpenRecommendAppAdapter() {
                @Override
                public void isStartToDownloadApkOrOpenMarket(OpenAppBean openAppBean) {
                    // Takes a fresh snapshot so that, on return, only apps installed after this
                    // point count as new.
                    installedPackages = ApkUtil.getInstalledJalnoRenAppPackageName();
                }

                @Override
                public void isNoNetActive(OpenAppBean openAppBean) {
                    ToastUtil.toastShort(getString(R.string.network_not_available));
                    // States sent to the page: "0" means no network, "1" download started, "2"
                    // download complete, and "3" installed (sent by notifyInstalledApps).
                    WebJsOperation.this.updateInstallState(openAppBean.appKey, "0");
                }

                @Override
                public void launchApp(OpenAppBean openAppBean) {
                    OpenAppReporter.trackEvent(openAppBean.appKey, "打开");
                }

                @Override
                public void installLocalApp(OpenAppBean openAppBean) {
                    OpenAppReporter.trackEvent(openAppBean.appKey, "安装");
                }

                @Override
                public void download(OpenAppBean openAppBean) {
                    OpenAppReporter.trackEvent(openAppBean.appKey, "下载");
                    WebJsOperation.this.updateInstallState(openAppBean.appKey, "1");
                }

                @Override
                public void downloadComplete(OpenAppBean openAppBean) {
                    WebJsOperation.this.updateInstallState(openAppBean.appKey, "2");
                }

                @Override
                public void openMarket(OpenAppBean openAppBean) {
                    OpenAppReporter.trackEvent(openAppBean.appKey, "跳转渠道");
                }
            });

        }

    }

    /**
     * 初始化分享监听
     */
    private void subscribeShare() {
        // The guard keeps repeated calls from registering a second observer for the same tag.
        if (shareSubscription != null) {
            return;
        }
        shareSubscription = RxBus.get().register("SHARE_ACTION", String.class);
        shareSubscription.subscribe(new Action1<String>() {
            @Override
            public void call(String result) {
                Gson gson = new Gson();
                final ShareActionBean sb = gson.fromJson(result, ShareActionBean.class);
                // This extra event is sent only for platform "1000", action "3" and card type "0".
                if (TextUtils.equals("1000", sb.getPlatform()) && TextUtils.equals("3", sb.getAction()) && TextUtils.equals("0", cardType)) {
                    UmengAnalytics.get().sendEventWithMap("D86B905799AA65F94FC9A8CB987F19E9", "分享", activityId);
                }
                // Only shares started by the page are echoed to its webShareInfo function. The
                // call runs on the UI thread, skips a destroyed page, and inserts the values as-is
                // inside single quotes.
                if (sb.isShareFromJs()) {
                    UIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView == null) {
                                return;
                            }
                            try {
                                webView.loadUrl(String.format("javascript:webShareInfo('%s','%s')", sb.getPlatform(), sb.getAction()));
                            } catch (Exception e) {
                                //js调用异常时，不管
                            }
                        }
                    });
                }
                // Analytics run for every share result, whether or not it came from the page.
                handleShare(sb);
            }
        });
    }

    /**
     * 取消关闭页面监听
     */
    private void unsubscribeClose() {
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
            closeSubscription = null;
        }
    }

    /**
     * 分享动作
     */
    private void handleShare(final ShareActionBean sb) {
        if (sb == null) {
            return;
        }
        // Platform "100" is a custom share. Codes "1" to "5" map to display names, and any other
        // code reports nothing. Action "3" sends the share event, "1" sends the click event, and
        // other actions are ignored.
        if (TextUtils.equals("100", sb.getPlatform()))//自定义分享
        {
            handleCustomShare(sb.getAction());
        } else {
            String platform = "";
            switch (sb.getPlatform()) {
                case "1":
                    platform = "微信";
                    break;
                case "2":
                    platform = "微信朋友圈";
                    break;
                case "3":
                    platform = "QQ";
                    break;
                case "4":
                    platform = "QQ空间";
                    break;
                case "5":
                    platform = "新浪";
                    break;
            }
            if (TextUtils.isEmpty(platform)) {
                return;
            }
            if ("3".equals(sb.getAction())) {
                sendShareEvent(platform);
            } else if ("1".equals(sb.getAction())) {
                sendShareClickEvent(platform);
            }
        }
    }

    /**
     * 发送分享事件统计
     */
    private void sendShareEvent(String platform) {
        UmengAnalytics.get().sendEventWithMap("D60C80E3969E4C5A2F722A9F180444AF", platform, activityId);
        AiolosAnalytics.get().recordEvent("D60C80E3969E4C5A2F722A9F180444AF", platform, activityId);
    }

    /**
     * 发送分享点击事件统计
     */
    private void sendShareClickEvent(String platform) {
        UmengAnalytics.get().sendEventWithMap("5714D5AC9D4AB85C855AACBD2E9DBF84", platform, activityId);
        AiolosAnalytics.get().recordEvent("5714D5AC9D4AB85C855AACBD2E9DBF84", platform, activityId);
    }

    /**
     * 自定义类型的分享
     *
     * @param action 分享的动作
     */
    private void handleCustomShare(String action) {
        // Only action "3" is counted, under a fixed label.
        if ("3".equals(action)) {
            sendShareEvent("在浏览器打开");
        }
    }

    /**
     * 取消加载js监听
     */
    private void unsubscribeLoadJs() {
        if (loadJsSubscription != null) {
            loadJsSubscription.unsubscribe();
            loadJsSubscription = null;
        }
    }

    /**
     * 订阅关闭页面事件
     */
    private void subscribeClose() {
        if (closeSubscription == null) {
            // Any value posted on "CLOSE_WEBVIEW" closes the page, whether true or false.
            closeSubscription = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Boolean.class).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean close) {
                    finish();
                }
            });
        }
    }

    /**
     * 订阅加载js事件
     */
    private void subscribeLoadJs() {
        if (loadJsSubscription == null) {
            // Each string is handed to webView.loadUrl unchanged, and is dropped once the web view
            // is gone.
            loadJsSubscription = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (webView != null) {
                        webView.loadUrl(s);
                    }
                }
            });
        }
    }

    /**
     * 当登陆成功的时候，如果保存了goto_url，就执行相应逻辑
     */
    private void registerAccountListener() {
        // Clears a target saved earlier, so only a target saved while this page is open gets
        // followed.
        SpUtil.remove("LOGIN_GOTOURL");
        accountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean isLongin, boolean isSuccess) {
                // After a successful login, the page reloads when no target was saved. Otherwise
                // it navigates to the saved target and clears it so it is used only once.
                if (isSuccess && isLongin) {
                    String gotoUrl = SpUtil.getString("LOGIN_GOTOURL", "");
                    if (TextUtils.isEmpty(gotoUrl)) {
                        webView.reload();
                    } else {
                        if (webView != null) {
                            webView.loadUrl(gotoUrl);
                            SpUtil.remove("LOGIN_GOTOURL");
                        }
                    }
                }
            }
        };
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }

    /**
     * 把新安装的应用通知给js
     */
    private void uploadInstalledApps() {
        // Reports packages missing from the snapshot. For example, snapshot [a,b] and current
        // [a,b,c] report "c". With an empty snapshot (no download started yet), every installed
        // package is reported.
        List<String> freshInstalledApps = ApkUtil.getInstalledJalnoRenAppPackageName();
        List<String> needUploadPackNames = new ArrayList<>();
        if (freshInstalledApps == null || freshInstalledApps.size() == 0) {
            return;
        }
        if (installedPackages != null && installedPackages.size() > 0) {
            for (String freshInstalledApp : freshInstalledApps) {
                if (!installedPackages.contains(freshInstalledApp)) {
                    needUploadPackNames.add(freshInstalledApp);
                }
            }
            notifyInstalledApps(needUploadPackNames);
        } else {
            needUploadPackNames.addAll(freshInstalledApps);
            notifyInstalledApps(needUploadPackNames);
        }
    }

    /**
     * 通知js安装的应用
     */
    private void notifyInstalledApps(List<String> installedApps) {
        // Joins the names with commas and no trailing comma: [c,d] becomes "c,d", sent with state
        // "3".
        if (installedApps != null && installedApps.size() > 0) {
            StringBuilder packNames = new StringBuilder();
            for (int i = 0; i < installedApps.size(); i++) {
                if (i == installedApps.size() - 1) {
                    packNames.append(installedApps.get(i));
                } else {
                    packNames.append(installedApps.get(i)).append(",");
                }
            }
            updateInstallStateJs(packNames.toString(), "3");
        }
    }

    /**
     * 回传安装状态给js
     */
    private void updateInstallStateJs(final String appKey, final String state) {
        // Script calls run on the UI thread and are skipped after the web view has been destroyed.
        UIUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BBLogUtil.e("appKey = " + appKey);
                BBLogUtil.e("state = " + state);
                if (webView == null) {
                    return;
                }
                webView.loadUrl(String.format("javascript:updateInstallState('%s','%s')", appKey, state));
            }
        });
    }

}
