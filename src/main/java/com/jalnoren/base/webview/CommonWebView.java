/*
 * Hosts a web view obtained from WebViewManager, with a full-size error overlay stacked above it,
 * and routes page events between them. The constructor builds everything in one pass: it creates
 * the web view, inflates the overlay, then attaches the page, chrome and download callbacks. A
 * failed load shows the overlay, and tapping it retries the last URL. The host must forward
 * onActivityResult, onPause, onResume and onDestroy, and subclasses supply finish() for when the
 * page asks to close.
 */
package com.jalnoren.base.webview;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.baseservice.R;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.managers.WebViewManager;
import com.jalnoren.utils.BBFileUtil;
import com.jalnoren.utils.NetUtil;
import com.jalnoren.utils.ShellCmdBuilder;
import com.jalnoren.utils.ToastUtil;
import com.jalnoren.utils.UIUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.bbnetwork.WebData;

import java.util.HashMap;
import java.util.Map;

/**
 * Web基类
 */
public abstract class CommonWebView extends RelativeLayout {

    /**
     * Null when the manager returns no web view, and again after onDestroy, so every method checks
     * it before use.
     */
    private IBaseWebView mIBaseWebView;
    /**
     * Added after the web view, so it draws on top of it; null when inflation fails, which turns
     * every overlay call into a no-op.
     */
    private View mErrorView;
    /**
     * Last title reported by the chrome client and handed to page scripts by getWebTitle; null
     * until the first title arrives.
     */
    private String mWebViewTitle;
    /**
     * A second addHeader call with the same name overwrites the first; the map is sent only while
     * mAddHeader is true.
     */
    private Map<String, String> mHeaders = new HashMap<>();// WebView Header
    private boolean mAddHeader;// 是否添加Header

    public CommonWebView(Context context) {
        this(context, null);
    }

    /**
     * init calls the overridable getJsOperation and getErrorView here, so subclass overrides run
     * before the subclass's own fields are assigned.
     */
    public CommonWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** 初始化 */
    private void init() {
        // The web view is added before the error view so the overlay stacks above it, and the
        // callbacks are attached only after both views exist.
        mIBaseWebView = WebViewManager.get().createBaseWebView(getContext(), getJsOperation());
        if (mIBaseWebView != null) {
            View baseWebView = mIBaseWebView.getWebView();
            baseWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(baseWebView);
        }

        mErrorView = getErrorView();
        if (mErrorView != null) {
            addView(mErrorView);
        }

        initWebView();
        initErrorView();
    }

    /** 获取Web错误视图 */
    public View getErrorView() {
        try {
            // Inflated with no parent, so the full-size layout params are set by hand.
            View errorView = LayoutInflater.from(getContext()).inflate(R.layout.layout_default_webview_error, null);
            errorView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return errorView;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private void initErrorView() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickErrorView();
            }
        });
    }

    /**
     * Retrying offline only shows a toast; online, it passes null so loadUrl falls back to the
     * stored mUrl.
     */
    private void clickErrorView(){
        if (!NetUtil.isNetActive()) {
            ToastUtil.toastShort(getContext().getString(R.string.setting_net));
            return;
        }
        loadUrl(null);
    }

    private void initWebView() {
        initWebViewClient();
        initWebViewChromeClient();
        initWebViewDownloadListener();
    }

    /**
     * 初始化 WebViewClient
     */
    private void initWebViewClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBWebViewClient(new IWebViewClient() {
            @Override
            public void onPageStarted(IBaseWebView webView, String url, Bitmap favicon) {

            }

            @Override
            public void onPageFinished(IBaseWebView webView, String url) {

            }

            @Override
            public boolean shouldOverrideUrlLoading(IBaseWebView webView, String url) {
                // Any URL not beginning with "http", for example "tel:123", is handed to the
                // system as ACTION_VIEW, and true keeps the web view from loading it. True is
                // returned even when launching fails, since the exception is only printed.
                if (!url.startsWith("http") && !url.startsWith("https")) {
                    try {
                        // When ShellCmdBuilder reports command launching, the view intent is sent
                        // through it. Otherwise a plain Intent is started with NEW_TASK, because
                        // the context may not be an Activity.
                        if (ShellCmdBuilder.isCmdStartActivity()) {
                            ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                        } else {
                            final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getContext().startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                // False lets the web view load http and https pages itself.
                return false;
            }

            @Override
            public void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl) {
                // Any load error shows the overlay; loadUrl and a successful goBack hide it again.
                if (mErrorView != null) {
                    mErrorView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onReceivedSslError(IBaseWebView view) {

            }
        });
    }

    /**
     * The host activity must pass this request code back through onActivityResult, or the page's
     * file chooser never completes.
     */
    public static final int REQUEST_CODE_4_PICK_IMAGE = 1001;

    /**
     * 初始化 WebChromeClient
     */
    private void initWebViewChromeClient() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBWebChromeClient(new IWebViewChromClient() {

            @Override
            public void onReceivedTitle(IBaseWebView webView, String title) {
                mWebViewTitle = title;
            }

            @Override
            public void openFileChooser() {
                // The context is assumed to be an Activity, because startActivityForResult needs
                // one.
                Intent intent = BBFileUtil.choosePicture();
                ((Activity) getContext()).startActivityForResult(intent, REQUEST_CODE_4_PICK_IMAGE);
            }

            @Override
            public void onProgressChanged(IBaseWebView webView, int newProgress) {

            }
        });
    }

    /**
     * Ignores other request codes. A URI from getDataString is assigned last, so it replaces any
     * clip list. For example, three clip items and no data string give an array of three.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_4_PICK_IMAGE) {
            Uri[] uris = null;
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        String dataString = data.getDataString();
                        ClipData clipData = data.getClipData();
                        if (clipData != null) {
                            uris = new Uri[clipData.getItemCount()];
                            for (int i = 0; i < clipData.getItemCount(); i++) {
                                ClipData.Item item = clipData.getItemAt(i);
                                uris[i] = item.getUri();
                            }
                        }
                        if (dataString != null) {
                            uris = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                    // uris stays null when the result is OK but the intent carries no data.
                    mIBaseWebView.upload(uris);
                } else {
                    // Any result other than RESULT_OK cancels the pending upload.
                    mIBaseWebView.cancelUpload();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception the pending upload is also cancelled, guarded in case the view
                // was already destroyed.
                if (mIBaseWebView == null) {
                    return;
                }
                mIBaseWebView.cancelUpload();
            }
        }
    }

    /**
     * 初始化 初始化下载监听
     */
    private void initWebViewDownloadListener() {
        if (mIBaseWebView == null) {
            return;
        }
        mIBaseWebView.setBBDownloadLintener(new IWebViewDownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are not saved here; the URL goes to an external viewer the same way as
                // a non-http link.
                if (ShellCmdBuilder.isCmdStartActivity()) {
                    ShellCmdBuilder.get().setAction(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataUri(url).execShellCmd();
                } else {
                    Uri uri = Uri.parse(url);
                    final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
    }

    /**
     * 添加请求头
     *
     * @param name  请求键值
     * @param value 请求值
     */
    public void addHeader(String name, String value) {
        // Kept for later loads and sent only after openHeader(true).
        mHeaders.put(name, value);
    }

    /**
     * 获取js交互
     */
    public BaseJsOperation getJsOperation() {
        // Called from init during construction; override it to give the page a different script
        // bridge.
        return new JsOperation(getContext());
    }

    class JsOperation extends BaseJsOperation {

        JsOperation(Context context) {
            super(context);
        }

        @Override
        public void goBackImpl() {
            // Deferred through UIUtil.postTaskSafely rather than calling goBack directly on the
            // bridge's thread.
            UIUtil.postTaskSafely(new Runnable() {
                @Override
                public void run() {
                    CommonWebView.this.goBack();
                }
            });
        }

        @Override
        public boolean closePageImpl() {
            // Delegates to the subclass's finish and always reports success.
            finish();
            return true;
        }

        @JavascriptInterface
        @Override
        public String getWebTitle() {
            // May be null before the page has reported a title.
            return mWebViewTitle;
        }

        @Override
        public void updateInstallState(String flag,String appName) {
        }
    }

    /**
     * 加载Url
     *
     * @param url 链接
     */
    public void loadUrl(String url) {
        if (mIBaseWebView == null) {
            return;
        }
        // A null or empty argument reuses mUrl, which is how the error-view retry reloads the last
        // page.
        if (TextUtils.isEmpty(url)) {
            url = mUrl;
        }
        if (TextUtils.isEmpty(url)) {
            if (BBHelper.isDebug()) {
                ToastUtil.showToastShort("Url地址为空");
            }
            return;
        }
        mUrl = url;
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Hidden before every load, so a retry clears a previous error.
        hideErrorLayout();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (mAddHeader) {
            // WebData supplies the URL and the header map actually passed to the web view.
            WebData webData = new WebData(url, mHeaders);
            mIBaseWebView.loadUrl(webData.getUrl(), webData.getHeaders());
        } else {
            mIBaseWebView.loadUrl(url);
        }
    }

    /**
     * The last non-empty URL given to loadUrl.
     */
    private String mUrl;

    /** 开启Header */
    public void openHeader(boolean openHeader) {
        // Affects only later loadUrl calls; the current page is not reloaded.
        mAddHeader = openHeader;
    }

    /** 返回上一页 */
    public boolean goBack() {
        if (mIBaseWebView == null) {
            return false;
        }
        // True only when a history step was taken, so callers can close the page when it returns
        // false.
        if (mIBaseWebView.webViewCanGoBack()) {
            mIBaseWebView.webViewGoBack();
            hideErrorLayout();
            return true;
        } else {
            return false;
        }
    }

    /**
     * Forwards the lifecycle to the web view; the host must call this and onResume.
     */
    public void onPause() {
        if (null != mIBaseWebView) {
            mIBaseWebView.onPause();
        }
    }

    public void onResume() {
        if (mIBaseWebView != null) {
            mIBaseWebView.onResume();
        }
    }

    /**
     * Unlike loadUrl, this leaves the error overlay as it is.
     */
    public void reload() {
        if (mIBaseWebView != null) {
            mIBaseWebView.reload();
        }
    }

    /** 显示加载失败页面 */
    public void showErrorLayout() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(VISIBLE);
    }

    /** 隐藏加载失败页面 */
    public void hideErrorLayout() {
        if (mErrorView == null) {
            return;
        }
        mErrorView.setVisibility(GONE);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /** 关闭页面 */
    public abstract void finish();

    public void onDestroy() {
        // Removes both child views, destroys the web view and clears the field, after which every
        // other method becomes a no-op.
        if (null != mIBaseWebView && null != mIBaseWebView.getWebView()) {
            removeAllViews();
            mIBaseWebView.destroy();
            mIBaseWebView = null;
        }
    }
}
