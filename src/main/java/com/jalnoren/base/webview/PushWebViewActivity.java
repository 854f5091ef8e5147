/*
 * Hosts a CommonWebView for pages opened from push messages. toActivity starts it with the URL,
 * orientation and header flag as intent extras. onCreate reads those extras, loads the URL into
 * the view built by initContentView, and registers an account listener. On a login change, that
 * listener loads a saved post-login URL, or reloads the current page when none is saved. Lifecycle
 * calls, activity results and back presses are forwarded to the view, and onDestroy unregisters
 * the listener so the shared AccountCallback stops referencing a finished activity.
 */
package com.jalnoren.base.webview;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.BaseAppActivity;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.account.base.AccountCallback;
import com.ralbetec.jalnoren.account.base.interfaces.IAccountListener;
import com.ralbetec.jalnoren.base.BBHelper;

/**
 * 描述：推送专用的WebView Activity
 */
public class PushWebViewActivity extends BaseAppActivity {
    String mUrl;
    CommonWebView commonWebView;
    /**
     * Set from ADD_HEADER_KEY in onCreate and reused by the login listener, so the first load and
     * a post-login load open the header the same way.
     */
    public boolean isAddHeader = false;
    public static final String URL_KEY = "URL_KEY";
    public static final String LANDSCAPE_KEY = "LANDSCAPE_KEY";
    public static final String ADD_HEADER_KEY = "ADD_HEADER_KEY";
    private IAccountListener mIAccountListener;

    /**
     * Starts the activity from an app-level context rather than an activity, which is why
     * FLAG_ACTIVITY_NEW_TASK is added. The three extras are read back in onCreate and
     * setScreenRotation.
     */
    public static void toActivity(String url, boolean isLandScape,
                                  boolean isAddHeader) {
        Intent intent = new Intent(BBHelper.getAppContext(),
                PushWebViewActivity.class);
        intent.putExtra(URL_KEY, url);
        intent.putExtra(LANDSCAPE_KEY, isLandScape);
        intent.putExtra(ADD_HEADER_KEY, isAddHeader);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        App.get().startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Done before the listener is registered, so a URL left behind by an earlier screen is
        // never loaded by this activity's login listener.
        SpUtil.remove("LOGIN_GOTOURL");// 清除之前保存的登录后跳转地址
        Intent intent = getIntent();
        // Without extras, mUrl stays null and nothing is loaded, but the login listener is still
        // registered below.
        if (null != intent && null != intent.getExtras()) {
            mUrl = intent.getExtras().getString(URL_KEY);
            isAddHeader = intent.getExtras().getBoolean(ADD_HEADER_KEY, false);
            if (commonWebView != null) {
                commonWebView.openHeader(isAddHeader);
                commonWebView.loadUrl(mUrl);
            }
        }
        initAccountLoginLintener();
    }

    /***
     * 初始化账号登录监听器
     */
    private void initAccountLoginLintener() {
        mIAccountListener = new IAccountListener() {
            @Override
            public void loginStateChange(boolean isLogin, boolean isChange) {
                // Acts only when the state actually changed to logged in; logouts and unchanged
                // states are ignored. A saved LOGIN_GOTOURL takes priority and is removed after
                // loading, so it is used once; otherwise the current page is reloaded.
                if (isChange && isLogin) {
                    String url = SpUtil.getString("LOGIN_GOTOURL", "");
                    if (TextUtils.isEmpty(url)) {
                        commonWebView.reload();
                    } else if (commonWebView != null) {
                        commonWebView.openHeader(isAddHeader);
                        commonWebView.loadUrl(url);
                        SpUtil.remove("LOGIN_GOTOURL");
                    }
                }
            }
        };
        AccountCallback.INSTANCE.addAccountListener(mIAccountListener);
    }

    @Override
    public View initContentView() {
        // The anonymous subclass routes the view's finish() to this activity, so a page that asks
        // the view to finish closes the whole screen.
        commonWebView = new CommonWebView(this) {
            @Override
            public void finish() {
                PushWebViewActivity.this.finish();
            }
        };
        return commonWebView;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (commonWebView != null) {
            commonWebView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (commonWebView != null) {
            commonWebView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (commonWebView != null) {
            commonWebView.onDestroy();
        }
        // Pairs with the addAccountListener call in onCreate. Nulling the field means a repeated
        // onDestroy does not remove the listener twice.
        if (mIAccountListener != null) {
            AccountCallback.INSTANCE.removeAccountListener(mIAccountListener);
            mIAccountListener = null;
        }
    }

    private boolean isLandscape = false;

    @Override
    public void setScreenRotation() {
        Intent intent = getIntent();
        if (null != intent && null != intent.getExtras()) {
            // When the extra is missing, the default is the inverse of App's isScreenVertical, so
            // a vertical app screen gives portrait. With no extras at all, isLandscape stays false
            // and portrait is requested.
            isLandscape = intent.getBooleanExtra(LANDSCAPE_KEY, !App.get().isScreenVertical);
        }
        if (isLandscape) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (commonWebView != null) {
            commonWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The view gets the back press first. Only when it is null or goBack returns false does
        // the default back handling run.
        if (commonWebView == null || !commonWebView.goBack()) {
            super.onBackPressed();
        }
    }
}
