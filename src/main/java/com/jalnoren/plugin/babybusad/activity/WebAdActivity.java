/*
 * Shows an ad web page in a portrait activity and tracks how long the user stays on it. The static
 * launch helpers put the ad URL and tracking fields into an intent, initData reads them back, and
 * initView builds the web view, wires its callbacks and loads the URL. The first finished page
 * load records a show event right away. A one-second timer then records a stay event after five
 * ticks, and adPlace decides which analytics service gets each event. RxBus subscriptions for
 * login, close, script injection and share results, plus an account listener, are set up in
 * onCreate and initView and released in onDestroy.
 */
package com.jalnoren.plugin.babybusad.activity;

import android.app.Activity;
import android.content.ClipData;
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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.bean.ShareActionBean;
import com.jalnoren.bean.ShareDataBean;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.babybusad.R;
import com.jalnoren.plugins.pao.UmengSharePao;
import com.jalnoren.umeng.UmengAnalytics;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.google.gson.Gson;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 描述：web广告页面
 *
 * @see WebAdLandscapeActivity 横屏版
 */
public class WebAdActivity extends BaseAppActivity implements View.OnClickListener {

    /**
     * Static, so other code can check whether a page is open without holding an instance: set in
     * onCreate and cleared in onDestroy.
     */
    public static boolean isRunning;
    /**
     * 用于判断计时器是否启动
     */
    private static boolean timerStarted = false;
    /**
     * 用于判断广告是否已点关闭
     */
    private static boolean closing = false;

    // 显示网页相关控件
    private FrameLayout webContainer;
    /**
     * Created in initWebView and set to null in onDestroy; the bus and account callbacks check for
     * null so they do nothing after teardown.
     */
    private IBaseWebView webView;
    /**
     * Shown by onReceivedError over the blank page; tapping it retries the load, and while it is
     * visible the back button closes the page.
     */
    private RelativeLayout errorLayout;

    private ImageView backButton;
    private TextView titleView;
    private ImageView closeButton;
    private ImageView shareButton;
    /**
     * Follows page progress and is hidden for good once progress reaches 100.
     */
    private ProgressBar progressBar;
    /**
     * 分享监听
     */
    private Observable<String> shareObservable;

    /**
     * Bus subscriptions kept so onDestroy can unsubscribe them; the register methods skip creating
     * a second one while a field is non-null.
     */
    private Subscription closeSubscription;
    private Subscription loadJsSubscription;

    private String url;
    private String imageUrl;
    /**
     * Read from the extra key "vertiser"; when it is empty, both recordShowEvent and
     * recordStayEvent send nothing.
     */
    private String advertiser;
    /**
     * Routes analytics: "2", "24" and "28" go to AiolosAnalytics, while "1", "10", "16" and "17"
     * go to UmengAnalytics.
     */
    private String adPlace;
    /**
     * Filled by initData and applied to the share button at the end of initView.
     */
    private boolean showShare = false;
    /**
     * 页面标题
     */
    private String webTitle;

    /**
     * 广告位置
     */
    private String position;

    /**
     * Request code that links chooseFile to the upload handling in onActivityResult.
     */
    private static final int REQUEST_PICK_FILE = 10;
    private Subscription loginSubscription;

    private IAccountListener accountListener;

    /**
     * Created on the first page finish and cancelled by onPause, closePage or the task itself
     * after the fifth tick.
     */
    private Timer stayTimer;
    /**
     * Counts timer ticks; it is an instance field, so each new page starts again from zero.
     */
    private int stayedSeconds;

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.act_web_ad_layout, null);
    }

    @Override
    public void initView() {
        backButton = (ImageView) findView(R.id.iv_back);
        titleView = (TextView) findView(R.id.tv_title);
        closeButton = (ImageView) findView(R.id.iv_close);
        shareButton = (ImageView) findView(R.id.iv_share);
        progressBar = (ProgressBar) findView(R.id.pb_line);
        // Must run before setupWebView, which installs callbacks on webView and loads the URL.
        initWebView();
        // Looked up before setupWebView, which hides it straight away.
        errorLayout = (RelativeLayout) findView(R.id.rel_error);
        //适配刘海屏
        adjustNotchLayout();
        // 登录监听
        registerLoginListener();
        // 重置状态
        resetState();
        // 设置界面渲染
        setupWebView();
        // Relies on showShare already being filled by initData.
        shareButton.setVisibility(showShare ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        backButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Keys match the ones written by launch; a missing extra comes back as null, and the
        // TextUtils checks later treat null as empty.
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
        advertiser = getIntent().getStringExtra("vertiser");
        adPlace = getIntent().getStringExtra("adPlace");
        position = getIntent().getStringExtra("position");
        showShare = getIntent().getBooleanExtra("isShowShare", false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The share listener is registered here, while the login listener is registered in
        // initView; onDestroy undoes both.
        super.onCreate(savedInstanceState);
        // 注册分享监听
        registerShareListener();
        isRunning = true;
        registerCloseListener();
        registerLoadJsListener();
        registerAccountListener();
    }

    @Override
    public void onDestroy() {
        // The view is detached from its container before destroy, and both references are cleared
        // so later callbacks see null.
        if (webContainer != null && webView != null) {
            // 移除webview
            webContainer.removeAllViews();
            // 销毁webview
            webView.destroy();
            webView = null;
            webContainer = null;
        }
        // 解绑分享监听
        unregisterShareListener();
        unregisterLoginListener();
        unregisterCloseListener();
        unregisterLoadJsListener();
        isRunning = false;
        if (accountListener != null) {
            // Removing the listener stops the AccountCallback singleton from calling back into
            // this finished activity.
            AccountCallback.INSTANCE.removeAccountListener(accountListener);
            accountListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Matches the clicked view by identity against the four views wired in initListener.
        if (v == backButton) {
            handleBack();
        } else if (v == closeButton) {
            closePage();
        } else if (v == shareButton) {
            shareWebPage();
        } else if (v == errorLayout) {
            retryLoad();
        }
    }

    @Override
    public void onResume() {
        // Forwards lifecycle to the web view so page activity pauses and resumes with the screen.
        if (webView != null) {
            webView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        // A cancelled Timer can't be rescheduled, and timerStarted stays true, so leaving before
        // five ticks means no stay event for this page.
        if (stayTimer != null) {
            stayTimer.cancel();
        }
        super.onPause();
    }

    @Override
    public void setAutoLayout() {
        // Layout design size of 1920 by 1080 in portrait, used by AutoLayout to scale the views.
        AutoLayout.setUISizeAndScreenOrientation(1920, 1080, AutoLayout.ScreenOrientation.PORTRAIT);
    }

    /**
     * 重置状态
     */
    private void resetState() {
        timerStarted = false;
        closing = false;
    }

    @Override
    public void setScreenRotation() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * 选择文件
     */
    public void chooseFile() {
        // Called from the chrome client's openFileChooser; the picked result comes back through
        // onActivityResult.
        Intent fileIntent = BBFileUtil.choosePicture();
        startActivityForResult(fileIntent, REQUEST_PICK_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // file upload callback
        try {
            // Every pick result ends in upload or cancelUpload, so the page's chooser request is
            // always answered; results stays null when no intent came back.
            if (requestCode == REQUEST_PICK_FILE) {
                Uri[] results = null;
                if (resultCode == RESULT_OK) {
                    if (intent != null) {
                        String dataString = intent.getDataString();
                        ClipData clipData = intent.getClipData();
                        // Collects every URI from a multi-item pick; for a three-item clip this
                        // gives an array of three.
                        if (clipData != null) {
                            results = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                results[i] = item.getUri();
                            }
                        }
                        // When a data string is present it replaces any clip list, giving a
                        // one-element array.
                        if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
                    }
                    webView.upload(results);
                } else {
                    webView.cancelUpload();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (webView == null) {
                return;
            }
            webView.cancelUpload();
        }
    }

    /**
     * 初始化WebView
     */
    private void initWebView() {
        webContainer = (FrameLayout) findView(R.id.media_ad_fl_webbview);
        // The JS bridge lets the page ask for the current title through getWebTitle.
        webView = WebViewManager.get().createBaseWebView(this, new WebJsOperation(this));
        // Makes the web view fill the whole container frame.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        webView.getWebView().setLayoutParams(params);
        webContainer.addView(webView.getWebView());
    }

    /**
     * 加载初始 URL
     */
    private void loadInitialUrl() {
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                webView.loadUrl(url);
            } else {
                url = "http://" + url;
                webView.loadUrl(url);
            }
        }
    }

    /**
     * 设置界面渲染
     */
    private void setupWebView() {
        // Each fresh setup starts with the error overlay hidden.
        errorLayout.setVisibility(View.GONE);
        webView.setBBWebChromeClient(new IWebViewChromClient() {
            @Override
            public void onProgressChanged(IBaseWebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                if (newProgress >= 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(IBaseWebView view, String title) {
                // Kept for shareWebPage and for the JS bridge's getWebTitle.
                webTitle = title;
                //设置标题
                titleView.setText(title);
            }

            @Override
            public void openFileChooser() {
                chooseFile();
            }
        });
        webView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageFinished(IBaseWebView view, String url) {
                // Runs on every page finish, but startStayTimer only acts on the first one because
                // of timerStarted.
                startStayTimer();
            }

            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, String url) {
                // Any URL starting with "http" stays in the web view. Other schemes go to an
                // external app through ACTION_VIEW with the browsable category, and component and
                // selector are cleared so only a matching browsable activity can take it.
                if (url.startsWith("http") || url.startsWith("https")) {
                    return false;
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    // If no app handles the scheme, the error is only logged; returning true still
                    // keeps the web view from loading it.
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                // Replaces the failed content with an empty page before the overlay is shown on
                // top.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                //显示加载错误
                errorLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {
            }
        });
        webView.setBBDownloadLintener(new IWebViewDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to the system viewer for the URL, and then the ad page
                // closes.
                Uri uri = Uri.parse(url);
                //跳到系统浏览器下载
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                startActivity(intent);
                //关闭页面
                closePage();
            }
        });
        //加载初始URL
        loadInitialUrl();
    }

    /**
     * Setting closing stops the timer thread from recording a stay event after the user closes the
     * page; the fade transition applies to this finish.
     */
    private void closePage() {
        if (stayTimer != null) {
            stayTimer.cancel();
        }
        closing = true;
        finish();
        //渐变展示效果
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void unregisterCloseListener() {
        if (closeSubscription != null) {
            closeSubscription.unsubscribe();
            closeSubscription = null;
        }
    }

    private void unregisterLoadJsListener() {
        if (loadJsSubscription != null) {
            loadJsSubscription.unsubscribe();
            loadJsSubscription = null;
        }
    }

    private void unregisterLoginListener() {
        if (loginSubscription != null) {
            loginSubscription.unsubscribe();
            loginSubscription = null;
        }
    }

    private void registerLoginListener() {
        if (loginSubscription == null) {
            // A "LOGIN" bus event reloads the current page so it reflects the new login state.
            loginSubscription = RxBus.get().autoUnRegister("LOGIN", Boolean.class).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean isLogin) {
                    BBLogUtil.e("WebAdActivity isLogin:" + isLogin);
                    if (webView != null) {
                        webView.reload();
                    }
                }
            });
        }
    }

    private void registerCloseListener() {
        if (closeSubscription == null) {
            // A "CLOSE_WEBVIEW" bus event finishes directly, without the closing flag or fade that
            // closePage applies; onPause still cancels the timer.
            closeSubscription = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Boolean.class).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    finish();
                }
            });
        }
    }

    private void registerLoadJsListener() {
        if (loadJsSubscription == null) {
            // The string is passed to loadUrl, so a "javascript:" string from the bus runs inside
            // the current page.
            loadJsSubscription = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class).subscribe(new Action1<String >() {
                @Override
                public void call(String js) {
                    if (webView != null ) {
                        webView.loadUrl(js);
                    }
                }
            });
        }
    }

    /**
     * 解绑分享监听
     */
    private void unregisterShareListener() {
        // Removes this page's share observable from the "SHARE_ACTION" channel.
        if (shareObservable != null) {
            RxBus.get().unregister("SHARE_ACTION", shareObservable);
        }
    }

    /**
     * 注册监听
     */
    private void registerAccountListener() {
        // Clears any stored target left from earlier, so only a URL saved while this page is open
        // is followed after login.
        SpUtil.remove("LOGIN_GOTOURL");
        //登录回调监听
        accountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean isLogin, boolean isSuccess) {
                // Only a successful login counts; logouts and failures are ignored.
                if (!isSuccess || !isLogin) {
                    return;
                }
                // A stored target URL is loaded once and then removed; without one, the current
                // page is reloaded.
                String gotoUrl = SpUtil.getString("LOGIN_GOTOURL", "");
                if (!TextUtils.isEmpty(gotoUrl)) {
                    if (webView != null) {
                        webView.loadUrl(gotoUrl);
                        SpUtil.remove("LOGIN_GOTOURL");
                    }
                } else {
                    webView.reload();
                }

            }
        };
        AccountCallback.INSTANCE.addAccountListener(accountListener);
    }

    /**
     * 重试加载
     */
    private void retryLoad() {
        // Retries only when the network is up; otherwise the overlay stays and a short toast asks
        // the user to check the network.
        if (NetUtil.isNetActive()) {
            errorLayout.setVisibility(View.GONE);
            loadInitialUrl();
        } else {
            ToastUtil.toastShort("请检查网络再重试!");
        }
    }

    /**
     * 注册分享监听
     */
    private void registerShareListener() {
        if (shareObservable != null) {
            return;
        }
        // The subscription isn't stored; onDestroy releases it by unregistering the observable
        // itself.
        shareObservable = RxBus.get().register("SHARE_ACTION", String.class);
        shareObservable.subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Each bus message is a JSON ShareActionBean.
                final ShareActionBean shareAction = new Gson().fromJson(s, ShareActionBean.class);
                // Only shares started from page script are reported back to the page; other share
                // actions are ignored.
                if (shareAction.isShareFromJs()) {
                    // Work is moved to the UI thread before the web view is touched, and a
                    // destroyed web view is skipped.
                    UIUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (webView == null) {
                                return;
                            }
                            // Calls the page function webShareInfo with the platform and the
                            // action as two quoted string arguments; errors are swallowed.
                            try {
                                //H5的分享回调
                                webView.loadUrl("javascript:webShareInfo('" + shareAction.getPlatform() + "','" + shareAction.getAction() + "')");
                            } catch (Exception e) {

                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * 分享网页
     */
    private void shareWebPage() {
        // Sends the URL, image, title and allowed tags as JSON to the share panel.
        ShareDataBean shareDataBean = new ShareDataBean();
        shareDataBean.setUrl(url);
        shareDataBean.setImageUrl(imageUrl);
        shareDataBean.setWebViewTitle(webTitle);
        shareDataBean.setShareTagList(getShareTags(url));
        UmengSharePao.openShare(new Gson().toJson(shareDataBean));
    }

    /**
     * @param shareUrl 分享的网页链接
     * @return 可分享的标签，"0"代表所有
     */
    private String getShareTags(String shareUrl){
        //所有可配置的
        if (TextUtils.isEmpty(shareUrl)) {
            return "0";
        }
        // Reads the comma-separated "noshare" query parameter and removes those ids from the full
        // tag list. For example, noshare=2,100 leaves "1,3,4,5". Unknown ids are ignored because
        // List.remove just returns false.
        String item = Uri.parse(shareUrl).getQueryParameter("noshare");
        //配置为空， 代表所有
        if (TextUtils.isEmpty(item)) {
            return "0";
        }
        String[] noshares = item.split(",");
        //总的menu标签
        String[] sum = {"1", "2", "3", "4", "5", "100",};
        //剩下的menu标签
        List<String> arraySum = new ArrayList<>(Arrays.asList(sum));
        for (String id : noshares) {
            try {
                arraySum.remove(id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // If every tag is excluded, the result falls back to "0", the same value used for "all".
        if (arraySum.size() == 0) {
            return "0";
        }
        StringBuffer result = new StringBuffer();
        for (int i = 0; i < arraySum.size(); i++) {
            if (i != 0) {
                result.append(",");
            }
            result.append(arraySum.get(i));
        }

        // The result can't be empty at this point, since the list had at least one element.
        if (TextUtils.isEmpty(result.toString())) {
            return "0";
        }
        return result.toString();
    }


    /**
     * 启动WebAdActivity（竖屏）
     *
     * @param activity
     * @param adPlace
     * @param url
     * @param advertiser
     * @param position
     * @param isShowShare
     */
    public static void startWithShare(Activity activity, String adPlace, String url, String advertiser, String position, boolean isShowShare) {
        // Opens the portrait WebAdActivity.
        launch(true, activity, adPlace, url, advertiser, position, isShowShare);
    }

    /**
     * Opens the landscape variant; only the activity class differs from startWithShare.
     */
    public static void start(Activity activity, String adPlace, String url, String advertiser, String position, boolean isShowShare) {
        launch(false, activity, adPlace, url, advertiser, position, isShowShare);
    }

    /**
     * 启动WebAdActivity
     *
     * @param portraitScreen 是否启动竖屏页面
     * @param activity
     * @param adPlace
     * @param url
     * @param advertiser
     * @param position
     * @param isShowShare
     */
    private static void launch(boolean portraitScreen, Activity activity, String adPlace, String url, String advertiser, String position, boolean isShowShare) {
        // Empty url, advertiser or position values are left out of the bundle, so initData reads
        // them as null; adPlace and isShowShare are always put.
        Intent intent = null;
        if (portraitScreen) {
            intent = new Intent(activity, WebAdActivity.class);
        } else {
            intent = new Intent(activity, WebAdLandscapeActivity.class);

        }
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowShare", isShowShare);
        bundle.putString("adPlace", adPlace);
        if (!TextUtils.isEmpty(url)) {
            bundle.putString("url", url);
        }
        if (!TextUtils.isEmpty(advertiser)) {
            bundle.putString("vertiser", advertiser);
        }
        if (!TextUtils.isEmpty(position)) {
            bundle.putString("position", position);
        }
        intent.putExtras(bundle);
        UIUtil.startActivityForResult(intent);
    }

    /**
     * 处理返回键
     */
    private void handleBack() {
        // Checked in order: a visible error overlay or no network closes the page; otherwise the
        // page steps back through its history while it can, and closes once there is none left.
        if (errorLayout != null && errorLayout.getVisibility() == View.VISIBLE) {
            closePage();
        } else if (!NetUtil.isNetActive()) {
            closePage();
        } else if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            closePage();
        }
    }

    /**
     * Only the first finished load in this page counts. It records the show event immediately,
     * then ticks every 1000 ms starting with no delay.
     */
    private void startStayTimer() {
        if (timerStarted) {
            return;
        }
        recordShowEvent();
        timerStarted = true;
        stayTimer = new Timer();
        stayTimer.schedule(new StayTimerTask(), 0, 1000);
    }

    private class StayTimerTask extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer thread. The first tick at 0 ms makes this 1, so ticks at roughly
            // 0, 1, 2, 3 and 4 seconds reach 5, and the stay event fires about four seconds after
            // the first page finish.
            stayedSeconds ++;
            if (stayedSeconds >= 5) {
                BBLogUtil.e("web发送umeng");
                recordStayEvent();
                // Cancelling from inside the task stops further ticks, and clearing the field lets
                // closePage and onPause skip it.
                if (stayTimer != null) {
                    stayTimer.cancel();
                    stayTimer = null;
                }
            }
        }
    }

    /**
     * 展示事件
     */
    private void recordShowEvent() {
        // Nothing is recorded while closing or without an advertiser; the three Aiolos places
        // return early with the "展示" label.
        if (closing || TextUtils.isEmpty(advertiser)) {
            return;
        }
        if (TextUtils.equals(adPlace, "2")) {
            AiolosAnalytics.get().recordEvent("5397d41e-1b1d-4737-96bd-9e0512a8dbf8", "展示", advertiser);
            return;
        } else if (TextUtils.equals(adPlace, "24")) {
            AiolosAnalytics.get().recordEvent("bccced08-250d-4233-a56c-023ea9e63e6c", "展示", advertiser);
            return;
        } else if (TextUtils.equals(adPlace, "28")) {
            AiolosAnalytics.get().recordEvent("Y982F29C8_E1E6_ABB4_FA1F_9C524878E429", "展示", advertiser);
            return;
        }

        String eventId = "";
        boolean isOtherEvent = false;
        // Places "1", "10" and "17" use fixed ids, "16" depends on position, and any other place
        // leaves the id empty so nothing is sent; only "10" sets isOtherEvent.
        switch (adPlace) {
            case "1":
                eventId = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                eventId = "DDB4E473686255608FABE04D02E18F74";
                isOtherEvent = true;
                break;
            case "16":
                eventId = getPositionCode();
                break;
            case "17":
                eventId = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        UmengAnalytics.get().sendEventWithMap(eventId, "展示", advertiser, isOtherEvent);
    }

    /**
     * 停留事件
     */
    private void recordStayEvent() {
        // Mirrors recordShowEvent with the same routing and ids, using the label "停留超过5秒".
        if (closing || TextUtils.isEmpty(advertiser)) {
            return;
        }
        if (TextUtils.equals(adPlace, "2")) {
            AiolosAnalytics.get().recordEvent("5397d41e-1b1d-4737-96bd-9e0512a8dbf8", "停留超过5秒", advertiser);
            return;
        } else if (TextUtils.equals(adPlace, "24")) {
            AiolosAnalytics.get().recordEvent("bccced08-250d-4233-a56c-023ea9e63e6c", "停留超过5秒", advertiser);
            return;
        } else if (TextUtils.equals(adPlace, "28")) {
            AiolosAnalytics.get().recordEvent("Y982F29C8_E1E6_ABB4_FA1F_9C524878E429", "停留超过5秒", advertiser);
            return;
        }

        String eventId = "";
        boolean isOtherEvent = false;
        switch (adPlace) {
            case "1":
                eventId = "70279A0D61A05BD0EB40755A8ECC042B";
                break;
            case "10":
                eventId = "DDB4E473686255608FABE04D02E18F74";
                isOtherEvent = true;
                break;
            case "16":
                eventId = getPositionCode();
                break;
            case "17":
                eventId = "D50AE11F34A56F11A2DA2222343BC43B";
                break;
            default:
                break;
        }
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        UmengAnalytics.get().sendEventWithMap(eventId, "停留超过5秒", advertiser, isOtherEvent);
    }

    /**
     * Only position "1" or "2" maps to an id; any other value returns empty, which drops the
     * place-16 event.
     */
    private String getPositionCode() {
        if (TextUtils.isEmpty(position)) {
            return "";
        }
        if ("1".equals(position)) {
            return "F3CAB82FDF30AA4B0E6D61BC6C51B120";
        } else if ("2".equals(position)) {
            return "E3AD2F4985FF242604FC2289FEE6112B";
        }
        return "";
    }

    /**
     * Bridge object for page script: getWebTitle returns the latest title received by the chrome
     * client, and the two other overrides do nothing.
     */
    private class WebJsOperation extends BaseJsOperation {
        public WebJsOperation(Context context) {
            super(context);
        }

        @JavascriptInterface
        @Override
        public String getWebTitle() {
            return webTitle;
        }

        @Override
        public void goBackImpl() {

        }

        @Override
        public void updateInstallState(String packageName, String installState) {

        }
    }

    /**
     * 适配刘海屏
     */
    public void adjustNotchLayout() {
        // Converts the notch size from pixels into AutoLayout units by dividing by the unit size,
        // then passes 0 and that value to the spacer view above the content.
        int notchSize = NotchScreenUtil.getNotchSize(this); //刘海屏尺寸
        int notchHeight = LayoutUtil.float2Int(notchSize / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(findViewById(R.id.view_notch_screen), 0, notchHeight);
    }
}
