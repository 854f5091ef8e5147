/*
 * Shows one web page inside a web view created at runtime, under a title bar with back and close
 * buttons and a tap-to-retry error panel. The page address comes in as an intent extra. The base
 * activity's hooks read the data, build the views, attach listeners and start the load. onCreate
 * subscribes to bus events that close the screen or feed script URLs, and to account changes that
 * reload the page or jump to a saved address. Links with other schemes, and downloads, are handed
 * to other apps through a VIEW intent.
 */
package com.jalnoren.plugin.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.plugin.account.R;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.NotchScreenUtil;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.ToastUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.utils.RxBus;
import com.superdo.magina.autolayout.AutoLayout;
import com.superdo.magina.autolayout.util.LayoutUtil;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * Describe:联合会员
 */
public class JointMembersActivity extends BaseAppActivity implements View.OnClickListener {
    private ImageView mBackBtn;
    private TextView  mTitleTv;
    private ImageView mCloseBtn;
    private IBaseWebView iBaseWebView;
    private ProgressBar      mProgressBar;
    private FrameLayout      mFrameLayout;
    private RelativeLayout   mErrorView;
    /**
     * Both are set to null after unsubscribing, so the register methods can tell whether a
     * subscription already exists and skip making a second one.
     */
    private Subscription     mLoadJsObservable, mCloseObservable;
    /**
     * Kept so that unregisterObj can pass this same observable back to RxBus.
     */
    private Observable<Boolean> mLoginO;
    private String              url;
    /**
     * The last title the page reported; getWebTitle returns it, so it is null until the first
     * title arrives.
     */
    private String              webviewtitle;
    private IAccountListener    mIAccountListener;
    /**
     * Static, so any code in the process can read it; it is true from initData until onDestroy.
     */
    public static boolean isInJointMembersActivity = false;

    /**
     * description:暴露给Javascript的接口
     */
    private class JavascriptInterface extends BaseJsOperation {

        public JavascriptInterface(Context mContext) {
            super(mContext);
        }

        /**
         * The annotation lets page scripts call this method; it reads the field that
         * onReceivedTitle writes.
         */
        @android.webkit.JavascriptInterface
        @Override
        public String getWebTitle() {
            return webviewtitle;
        }

        /**
         * Left empty, so a back request from the script bridge does nothing on this screen.
         */
        @Override
        public void goBackImpl() {
        }

        @Override
        public void updateInstallState(String url, String packageName) {
        }
    }

    /**
     * The extra key "url" must match the one initData reads; a missing or empty value makes the
     * activity finish at once.
     */
    public static void toActivity(Context mContext, String url) {
        Intent intent = new Intent(mContext, JointMembersActivity.class);
        intent.putExtra("url", url);
        mContext.startActivity(intent);
    }

    @Override
    public View initContentView() {
        return View.inflate(this, R.layout.activity_joint_members, null);
    }

    @Override
    public void setScreenRotation() {
    }

    @Override
    public void setAutoLayout() {
        // Layout sizes are scaled from a 1080 by 1920 reference in landscape orientation.
        AutoLayout.setUISizeAndScreenOrientation(1080, 1920, AutoLayout.ScreenOrientation.LANDSCAPE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (null != intent) {
            url = intent.getStringExtra("url");
        }
        // finish() only schedules the close, so the rest of setup still runs; loadUrl skips an
        // empty address.
        if (TextUtils.isEmpty(url)) {
            this.finish();
        }
        isInJointMembersActivity = true;
    }

    @Override
    public void initView() {
        // The notch size divided by the AutoLayout unit size gives the offset in design units,
        // e.g. 80 divided by 0.5 gives 160, which is then applied to the background view.
        int size = LayoutUtil.float2Int(NotchScreenUtil.getNotchSize(this) / AutoLayout.getUnitSize());
        LayoutUtil.adapterView4RL(findView(R.id.v_bg), 0, size);

        mBackBtn = findView(R.id.iv_back);
        mTitleTv = findView(R.id.tv_title);
        mCloseBtn = findView(R.id.iv_close);
        // 动态添加WebView
        addWebView();
        // These must be looked up before reloadWebView, whose first line and callbacks use them.
        mProgressBar = findView(R.id.pb_line);
        mErrorView = findView(R.id.rel_error);
        // Installs the clients and starts the first load; registerObj then listens for the "LOGIN"
        // bus event.
        reloadWebView();
        registerObj();
    }

    @Override
    public void initListener() {
        mBackBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mErrorView.setOnClickListener(this);
    }

    /**
     * description:重新加载webview
     */
    private void reloadWebView() {
        // Each call replaces all three clients on the same web view and then loads the page again.
        mErrorView.setVisibility(View.GONE);
        iBaseWebView.setBBWebChromeClient(new IWebViewChromClient() {
            @Override
            public void onProgressChanged(IBaseWebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                BBLogUtil.e("onProgressChanged =" + newProgress);
                // Hidden once progress reaches 100; nothing in this class makes it visible again.
                if (newProgress >= 100) {
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void openFileChooser() {
            }

            @Override
            public void onReceivedTitle(IBaseWebView view, String title) {
                webviewtitle = title;
                // An empty title still overwrites webviewtitle, but the text on screen keeps the
                // previous title.
                if (!TextUtils.isEmpty(title)) {
                    mTitleTv.setText(title);
                }
            }
        });
        iBaseWebView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageStarted(IBaseWebView view, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(IBaseWebView view, String url) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView view, String url) {
                // Any URL not starting with "http" (a test that also covers https), such as a
                // custom app scheme, is opened outside the web view; returning true stops the web
                // view from loading it.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        // When the shell path is enabled, the VIEW intent is launched by a shell
                        // command instead of startActivity.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get()
                                    .setAction("android.intent.action.VIEW")
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .setDataUri(url)
                                    .execShellCmd();
                            return true;
                        }
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // Returning false lets the web view load http and https pages itself.
                return false;
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                // Loads an empty page before showing the retry panel.
                view.loadDataWithBaseURL(null,
                        "", "text/html", "utf-8", null);
                mErrorView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {
            }
        });
        iBaseWebView.setBBDownloadLintener(new IWebViewDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // The download is handed to whichever app handles the URL, and this screen then
                // closes with the fade animation.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                startActivity(intent);
                finishActivity();
            }
        });
        loadUrl();
    }

    /**
     * description:动态添加WebView
     */
    private void addWebView() {
        mFrameLayout = findViewById(R.id.activity_joint_fl_webview);
        //动态生成webView
        iBaseWebView = WebViewManager.get().createBaseWebView(this, new JavascriptInterface(this));
        // Makes the web view fill its container.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        iBaseWebView.getWebView().setLayoutParams(layoutParams);
        mFrameLayout.addView(iBaseWebView.getWebView());
    }

    /**
     * description:加载url
     */
    private void loadUrl() {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            iBaseWebView.loadUrl(url);
        }
    }

    /**
     * description: 注册登陆监听器
     */
    private void  initAccountLoginLintener() {
        // Clears any earlier redirect before listening, so only a value saved after this point is
        // used.
        SpUtil.remove("LOGIN_GOTOURL");
        mIAccountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean isRegist, boolean isLogin) {
                // Acts only when both flags are true; a change such as (true, false) is ignored.
                if (isLogin && isRegist) {
                    String gotoUrl = SpUtil.getString("LOGIN_GOTOURL", "");
                    if (TextUtils.isEmpty(gotoUrl)) {
                        iBaseWebView.reload();
                        return;
                    }
                    if (iBaseWebView != null) {
                        iBaseWebView.loadUrl(gotoUrl);
                        // Removed after use, so the next login reloads the page instead of
                        // repeating the jump.
                        SpUtil.remove("LOGIN_GOTOURL");
                    }
                }
            }
        };
        // Added here in onCreate and removed in onDestroy.
        AccountCallback.INSTANCE.addAccountListener(mIAccountListener);
    }

    /**
     * desc:点击Back
     */
    private void clickBack() {
        // The order matters: an error panel or a lost connection closes the screen at once, and
        // only otherwise does the web view step back through its history.
        if (mErrorView != null && mErrorView.getVisibility() == View.VISIBLE) {
            finishActivity();
            return;
        }
        if (!NetUtil.isNetActive()) {
            finishActivity();
            return;
        }
        if (null != iBaseWebView && iBaseWebView.canGoBack()) {
            iBaseWebView.goBack();
        } else {
            finishActivity();
        }
    }

    /**
     * desc:点击错误页重新加载
     */
    private void clickError() {
        // With no network, the toast shows and the error panel stays visible.
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort("请检查网络再重试!");
            return;
        }
        mErrorView.setVisibility(View.GONE);
        loadUrl();
    }

    /**
     * description:finish
     */
    private void finishActivity() {
        finish();
        // Called right after finish() so the fade animations are used for this exit.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    public void onClick(View v) {
        // Compares views by identity; taps on any other view are ignored.
        if (v == mBackBtn) {
            clickBack();
        } else if (v == mCloseBtn) {
            finishActivity();
        } else if (v == mErrorView) {
            clickError();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close and script subscriptions and the account listener are made here, while the
        // login bus subscription is made in initView; all are released in onDestroy.
        registerCloseWebViewObservable();
        registerLoadJsObservable();
        initAccountLoginLintener();
    }

    @Override
    public void onDestroy() {
        //先从父布局移除webView，再destroy
        if (mFrameLayout != null && iBaseWebView != null) {
            // After both fields are set to null, the callbacks that check iBaseWebView skip their
            // work.
            mFrameLayout.removeAllViews();
            iBaseWebView.destroy();
            iBaseWebView = null;
            mFrameLayout = null;
        }
        isInJointMembersActivity = false;
        super.onDestroy();
        // unregisterObj also removes the close subscription; unregisterLoadJsObservable removes
        // the script one.
        unregisterObj();
        unregisterLoadJsObservable();
        if (null != mIAccountListener) {
            AccountCallback.INSTANCE.removeAccountListener(mIAccountListener);
            mIAccountListener = null;
        }
    }

    @Override
    public void onPause() {
        if (null != iBaseWebView) {
            // Passes the activity's pause on to the web view wrapper, if it still exists.
            iBaseWebView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        if (null != iBaseWebView) {
            iBaseWebView.onResume();
        }
        super.onResume();
    }

    /**
     * description:注册观察者、{@link RxBus}
     */
    private void registerObj() {
        // register returns the observable for the "LOGIN" tag, and it is stored for unregisterObj.
        mLoginO = RxBus.get().register("LOGIN", Boolean.class);
        mLoginO.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean isLogin) {
                BBLogUtil.e("JoinMembers isLogin:" + isLogin);
                // Checked because an event can arrive after onDestroy has set the view to null.
                if (iBaseWebView != null) {
                    iBaseWebView.reload();
                }
            }
        });
    }

    /**
     * description:注册加载Javascript的观察者
     */
    private void registerLoadJsObservable() {
        if (mLoadJsObservable == null) {
            // Each string posted under "WEBVIEW_LOAD_JS" goes straight to loadUrl, so a
            // "javascript:" URL runs in the current page.
            mLoadJsObservable = RxBus.get().autoUnRegister("WEBVIEW_LOAD_JS", String.class).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    if (iBaseWebView != null) {
                        iBaseWebView.loadUrl(s);
                    }
                }
            });
        }
    }

    /**
     * description:取消注册Javascript的观察者
     */
    private void unregisterLoadJsObservable() {
        // The null check makes a second call do nothing.
        if (mLoadJsObservable != null) {
            mLoadJsObservable.unsubscribe();
            mLoadJsObservable = null;
        }
    }

    /**
     * description:注册关闭自身的观察者
     */
    private void registerCloseWebViewObservable() {
        if (mCloseObservable == null) {
            // Any Boolean value, true or false, closes the screen, and it does so without the fade
            // animation that finishActivity adds.
            mCloseObservable = RxBus.get().autoUnRegister("CLOSE_WEBVIEW", Boolean.class).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    JointMembersActivity.this.finish();
                }
            });
        }
    }

    /**
     * description:取消注册关闭自身的观察者
     */
    private void unregisterCloseWebViewObservable() {
        // The null check makes a second call do nothing.
        if (mCloseObservable != null) {
            mCloseObservable.unsubscribe();
            mCloseObservable = null;
        }
    }

    /**
     * description:取消注册观察者
     */
    private void unregisterObj() {
        // Passes back the same observable stored by registerObj.
        RxBus.get().unregister("LOGIN", mLoginO);
        unregisterCloseWebViewObservable();
    }

}
