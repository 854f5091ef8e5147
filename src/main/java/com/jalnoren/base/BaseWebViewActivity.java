/*
 * Builds a vertical layout holding a CommonWebView that fills the remaining height, with an
 * optional title bar added above it. The address taken from the intent is loaded once the base
 * creation sequence has finished. Pause, resume and destroy are forwarded to the web view, and
 * Back walks the web history before it closes the page.
 */
package com.jalnoren.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalnoren.base.webview.CommonWebView;

/**
 * 网页页面：标题栏（{@link #createTitleLayout}，可以没有）加网页；打开 Intent 中 "URL_KEY" 的地址
 */
public class BaseWebViewActivity extends BaseAppActivity {

    public static final String URL_KEY = "URL_KEY";

    protected String url;

    protected CommonWebView webView;

    private LinearLayout root;

    /**
     * 读取打开参数
     */
    public void initData() {
        if (getIntent() != null) {
            url = getIntent().getStringExtra(URL_KEY);
        }
    }

    /**
     * 标题栏，null 表示没有
     */
    public View createTitleLayout() {
        return null;
    }

    /**
     * 网页的 js 接口对象；null 时用网页视图自带的
     */
    public BaseJsOperation createJsOperation() {
        return null;
    }

    @Override
    public View initContentView() {
        root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        webView = new CommonWebView(this) {
            @Override
            public void finish() {
                BaseWebViewActivity.this.finish();
            }

            @Override
            public BaseJsOperation getJsOperation() {
                BaseJsOperation operation = createJsOperation();
                return operation != null ? operation : super.getJsOperation();
            }
        };
        // A height of 0 with weight 1 makes the web view take whatever height the title bar
        // leaves.
        root.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    /**
     * 打开参数读取之后，标题栏放到网页上方
     */
    @Override
    public void initView() {
        View title = createTitleLayout();
        if (title != null) {
            // Index 0 places the title above the web view, which initContentView has already
            // added.
            root.addView(title, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so initContentView has set webView and initData has set url.
        // When the intent has no URL_KEY, a null url reaches loadUrl as it is.
        webView.loadUrl(url);
    }

    /**
     * 网页能后退时后退，否则关闭页面
     */
    public void goBackAction() {
        if (!webView.goBack()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        goBackAction();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy, which also unregisters the fold
        // listener.
        webView.onDestroy();
        super.onDestroy();
    }
}
