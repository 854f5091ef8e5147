/*
 * Provides web views backed by the Tencent X5 SDK as an app module. The module returns itself as
 * its IWebViewService, starts the X5 environment when the home page is created on Wi-Fi, and
 * builds a new BBTencentWebView on each request. Each BBTencentWebView is a preconfigured X5
 * WebView that wraps the app's IWebViewClient, IWebViewChromClient and IWebViewDownloadListener in
 * SDK callback objects, handing on itself wherever a view is passed. File uploads take two steps:
 * the chrome client stores the page's callback and asks the app to open a chooser, and the app
 * answers later through upload or cancelUpload. Most methods first offer the call to PatchProxy
 * and return early when it reports isSupported.
 */
package com.jalnoren.plugin.tencentwebview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.bbwebview.IWebViewChromClient;
import com.jalnoren.bbwebview.IWebViewClient;
import com.jalnoren.bbwebview.IWebViewDownloadListener;
import com.jalnoren.plugins.interfaces.IWebViewService;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.BaseWebViewUtil;
import com.jalnoren.utils.NetUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PluginTencentWebView extends AppModule<IWebViewService> implements IWebViewService{

    /**
     * Static hook passed to the PatchProxy.proxy calls of this class's own methods; each inner
     * class declares a separate one of its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "Tencent_WebView";

    public PluginTencentWebView(Context context) {
        super(context);
    }

    /**
     * The module is its own service implementation, so the AppModule and the IWebViewService it
     * hands out are the same object.
     */
    @Override
    public IWebViewService getModuleImpl() {
        return this;
    }

    @Override
    public String desc() {
        return AppModuleName.TencentWebView;
    }

    @Override
    public Map<String, String> getSdkVersions() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "getSdkVersions()", new Class[0], Map.class);
        if (patchProxyResult.isSupported) {
            return (Map) patchProxyResult.result;
        }
        // Delegates to DebugHelper; the module itself keeps no version state.
        return DebugHelper.getSdkVersions();
    }

    @Override
    public void onHomePageCreate() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onHomePageCreate()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The base hook runs first. X5 is started only while Wi-Fi is active, so on other networks
        // this call neither initialises X5 nor adds the init log.
        super.onHomePageCreate();
        if (NetUtil.isWiFiActive()) {
            initX5();
        }
    }

    private void initX5() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "initX5()", new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The settings map is handed to QbSdk before initX5Environment is called, so both loader
        // flags are in place when the environment starts.
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        map.put("use_dexloader_service", true);
        QbSdk.initTbsSettings(map);
        // The callback only logs the outcome, and onCoreInitFinished is empty. The DebugHelper
        // init log below is added as soon as this call returns, independent of the success flag
        // later delivered to onViewInitFinished.
        QbSdk.initX5Environment(App.get(), new QbSdk.PreInitCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void onViewInitFinished(boolean success) {
                //x5內核初始化完成的回调
                //success：x5内核是否初始化成功 true x5内核初始化成功 false x5内核初始化不成功,会自动切换到系统内核
                if (PatchProxy.proxy(new Object[]{new Byte(success ? (byte)1 : 0)}, this, changeQuickRedirect, false, "onViewInitFinished(boolean)", new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (success) {
                    BBLogUtil.e("x5内核加载成功");
                } else {
                    BBLogUtil.e("x5内核加载失败，会自动切换到系统内核");
                }
            }

            @Override
            public void onCoreInitFinished() {
            }
        });
        //添加初始化信息
        DebugHelper.addSdkInitLog("成功");
    }

    @Override
    public IBaseWebView createBaseWebView(Context context, BaseJsOperation baseJsOperation) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context,baseJsOperation}, this, changeQuickRedirect, false, "createBaseWebView(Context,BaseJsOperation)", new Class[]{Context.class,BaseJsOperation.class}, IBaseWebView.class);
        if (patchProxyResult.isSupported) {
            return (IBaseWebView) patchProxyResult.result;
        }
        // Each call builds a new view bound to the given context and JS bridge object; the module
        // keeps no reference to it.
        return new BBTencentWebView(context,baseJsOperation);
    }

    @Override
    public String getModuleName() {
        return AppModuleName.TencentWebView;
    }

    /**
     * X5 WebView adapted to IBaseWebView. It fixes its settings at construction, wraps the app's
     * listeners in SDK client objects, and holds the pending file-upload callback between a
     * chooser request and the app's answer.
     */
    static class BBTencentWebView extends WebView implements IBaseWebView{
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Pending single-Uri callback from the legacy openFileChooser path; it is null when no
         * such request is waiting.
         */
        private ValueCallback<Uri> uploadMessage;
        /**
         * Pending multi-Uri callback from onShowFileChooser; upload() answers it in preference to
         * uploadMessage.
         */
        private ValueCallback<Uri[]> uploadMessageAboveL;

        public BBTencentWebView(Context context,BaseJsOperation baseJsOperation) {
            super(context);
            BBLogUtil.e(TAG,"BBTencentWebView:" + toString());
            WebSettings webSettings = getSettings();
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            // The cache mode is chosen once, from the network state at construction. With a
            // connection, pages load normally; without one, cached copies are used before the
            // network.
            if (NetUtil.isNetActive()) {
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            }else {
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
            //是否允许从文件访问数据
            webSettings.setAllowFileAccess(false);
            // 通过file url加载的Javascript读取其他的本地文件 .建议关闭
            webSettings.setAllowFileAccessFromFileURLs(false);
            // 允许通过file url加载的Javascript可以访问其他的源
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            //是否允许执行js，默认为false
            webSettings.setJavaScriptEnabled(true);
            //是否开启缓存
            webSettings.setAppCacheEnabled(true);
            //适配屏幕
            webSettings.setUseWideViewPort(true);
            //是否开启localStorage存储
            webSettings.setDomStorageEnabled(true);
            //设置支持缩放等级
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(false);
            //缩放至屏幕的大小
            webSettings.setLoadWithOverviewMode(true);
            //保存密码
            webSettings.setSavePassword(false);
            webSettings.setTextZoom(100);
            String ua = webSettings.getUserAgentString();
            // The app's suffix from BaseWebViewUtil is appended to the SDK's default user agent
            // rather than replacing it.
            webSettings.setUserAgentString(ua + BaseWebViewUtil.getWebViewUserAgent(getContext()));
            // Lets media start playing without a user gesture.
            webSettings.setMediaPlaybackRequiresUserGesture(false);
            //添加js桥
            removeJavascriptInterface("searchBoxJavaBridge_");
            removeJavascriptInterface("accessibility");
            removeJavascriptInterface("accessibilityTraversal");
            // The three built-in interface names are removed before the app's bridge is added, so
            // the page reaches baseJsOperation under the name from BaseWebViewUtil and not under
            // those three names.
            addJavascriptInterface(baseJsOperation, BaseWebViewUtil.getJsInterfaceName());
            if (Build.VERSION.SDK_INT >= 19) {
                // Remote content debugging follows the app's debug flag; the call is made only
                // from API 19 on, where the method exists.
                setWebContentsDebuggingEnabled(App.get().debug);
            }
        }

        @Override
        public void setBBWebViewClient(IWebViewClient iWebViewClient) {
            if (PatchProxy.proxy(new Object[]{iWebViewClient}, this, changeQuickRedirect, false, "setBBWebViewClient(IWebViewClient)", new Class[]{IWebViewClient.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null client returns early and leaves any previously set WebViewClient in place.
            if (iWebViewClient == null) {
                return;
            }
            // Each callback forwards to the app client with BBTencentWebView.this as the view, so
            // the app receives its IBaseWebView and not the SDK's view argument.
            setWebViewClient(new WebViewClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, "shouldOverrideUrlLoading(WebView,String)", new Class[]{WebView.class, String.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    }
                    // The base result is discarded; whether loading is overridden is decided
                    // entirely by the app client.
                    super.shouldOverrideUrlLoading(webView, url);
                    return iWebViewClient.shouldOverrideUrlLoading(BBTencentWebView.this,url);
                }

                @Override
                public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, "onPageStarted(WebView,String,Bitmap)", new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onPageStarted(webView, url, bitmap);
                    iWebViewClient.onPageStarted(BBTencentWebView.this,url,bitmap);
                }

                @Override
                public void onPageFinished(WebView webView, String url) {
                    if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, "onPageFinished(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onPageFinished(webView, url);
                    iWebViewClient.onPageFinished(BBTencentWebView.this, url);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    if (PatchProxy.proxy(new Object[]{view, handler, error}, this, changeQuickRedirect, false, "onReceivedSslError(WebView,SslErrorHandler,SslError)", new Class[]{WebView.class, SslErrorHandler.class, SslError.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // The SSL failure is cancelled here without calling super. If cancel throws, a
                    // CLOSE_WEBVIEW event is posted on RxBus instead, and the app client is
                    // notified in either case.
                    LogUtil.e(TAG, "onReceivedSslError:" + error);
                    try {
                        handler.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                        RxBus.get().post("CLOSE_WEBVIEW", true);
                    }
                    iWebViewClient.onReceivedSslError(BBTencentWebView.this);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, "onReceivedError(WebView,int,String,String)", new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty text/html document with no base URL replaces the failed page before
                    // the app client is notified, so anything the client loads in response comes
                    // after the blank page.
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    //出现错误时，loadData
                    BBTencentWebView.this.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                    iWebViewClient.onReceivedError(BBTencentWebView.this, errorCode, description, failingUrl);
                }
            });
        }

        @Override
        public void setBBWebChromeClient(IWebViewChromClient iWebViewChromClient) {
            if (PatchProxy.proxy(new Object[]{iWebViewChromClient}, this, changeQuickRedirect, false, "setBBWebChromeClient(IWebViewChromClient)", new Class[]{IWebViewChromClient.class}, Void.TYPE).isSupported) {
                return;
            }
            if (iWebViewChromClient == null) {
                return;
            }
            setWebChromeClient(new WebChromeClient() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (PatchProxy.proxy(new Object[]{view, new Integer(newProgress)}, this, changeQuickRedirect, false, "onProgressChanged(WebView,int)", new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onProgressChanged(view, newProgress);
                    // Every progress change is logged before it is forwarded.
                    LogUtil.e(TAG,"progress = " + newProgress);
                    iWebViewChromClient.onProgressChanged(BBTencentWebView.this, newProgress);
                }

                @Override
                public void onReceivedTitle(WebView view, String title) {
                    if (PatchProxy.proxy(new Object[]{view, title}, this, changeQuickRedirect, false, "onReceivedTitle(WebView,String)", new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    super.onReceivedTitle(view, title);
                    iWebViewChromClient.onReceivedTitle(BBTencentWebView.this, title);
                }


                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{webView, filePathCallback, fileChooserParams}, this, changeQuickRedirect, false, "onShowFileChooser(WebView,ValueCallback,WebChromeClient$FileChooserParams)", new Class[]{WebView.class, ValueCallback.class, FileChooserParams.class}, Boolean.TYPE);
                    if (patchProxyResult.isSupported) {
                        return (Boolean) patchProxyResult.result;
                    }
                    // Returning true tells the WebView that the file result will arrive later
                    // through the stored callback, which must eventually receive a value from
                    // upload() or null from cancelUpload().
                    uploadMessageAboveL = filePathCallback;
                    iWebViewChromClient.openFileChooser(); //调用的上传文件方法
                    return true;
                }

                @Override
                public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                    if (PatchProxy.proxy(new Object[]{valueCallback, acceptType, capture}, this, changeQuickRedirect, false, "openFileChooser(ValueCallback,String,String)", new Class[]{ValueCallback.class, String.class, String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Legacy entry point for single-file choosers. It triggers the same app
                    // openFileChooser as the newer path and differs only in which field holds the
                    // callback.
                    uploadMessage = valueCallback;
                    iWebViewChromClient.openFileChooser(); //调用的上传文件方法
                }
            });
        }

        @Override
        public void setBBDownloadLintener(IWebViewDownloadListener iWebViewDownloadListener) {
            if (PatchProxy.proxy(new Object[]{iWebViewDownloadListener}, this, changeQuickRedirect, false, "setBBDownloadLintener(IWebViewDownloadListener)", new Class[]{IWebViewDownloadListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null listener leaves any earlier download listener in place; otherwise each
            // download is handed on with its arguments unchanged.
            if (iWebViewDownloadListener == null) {
                return;
            }
            setDownloadListener(new DownloadListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                    if (PatchProxy.proxy(new Object[]{url, userAgent, contentDisposition, mimetype, new Long(contentLength)}, this, changeQuickRedirect, false, "onDownloadStart(String,String,String,String,long)", new Class[]{String.class, String.class, String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    iWebViewDownloadListener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
                }
            });
        }

        @Override
        public void cancelUpload() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "cancelUpload()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //取消上传文件
            if (uploadMessage != null) {
                // Both pending callbacks receive null, which signals a cancelled selection, and
                // are then cleared so neither is answered twice.
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            if (uploadMessageAboveL != null) {
                uploadMessageAboveL.onReceiveValue(null);
                uploadMessageAboveL = null;
            }
        }

        @Override
        public void upload(Uri[] resultUris) {
            if (PatchProxy.proxy(new Object[]{resultUris}, this, changeQuickRedirect, false, "upload(Uri[])", new Class[]{Uri[].class}, Void.TYPE).isSupported) {
                return;
            }
            try {
                // With no pending callback, the result is dropped.
                if (uploadMessage == null && uploadMessageAboveL == null) {
                    return;
                }
                // The multi-Uri callback takes priority and receives the whole array, even when it
                // is null. The legacy callback receives only resultUris[0], so two picked files
                // deliver just the first; an empty or null array clears it without calling it.
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(resultUris);
                    uploadMessageAboveL = null;
                } else {
                    if (resultUris != null && resultUris.length > 0) {
                        uploadMessage.onReceiveValue(resultUris[0]);
                    }
                    uploadMessage = null;
                }

            } catch (Exception e) {
                // An exception thrown by a callback is printed and swallowed, and the field it
                // came from then stays set.
                e.printStackTrace();
            }
        }

        @Override
        public boolean webViewCanGoBack() {
            PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "webViewCanGoBack()", new Class[0], Boolean.TYPE);
            if (patchProxyResult.isSupported) {
                return (Boolean) patchProxyResult.result;
            }
            // Delegates to the WebView's own history.
            return canGoBack();
        }

        @Override
        public void webViewGoBack() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "webViewGoBack()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            goBack();
        }

        @Override
        public void destroy() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "destroy()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            //清除历史记录
            stopLoading();
            // Teardown order: stop the current load, drop the history and child views, and detach
            // the client so the wrapped app client is no longer referenced. Then resume the timers
            // and finally run the SDK's destroy.
            clearHistory();
            removeAllViews();
            setWebViewClient(null);
            // Timers are paused globally in onPause, so they are resumed here in case this view is
            // destroyed while paused.
            resumeTimers();
            LogUtil.e(TAG, "destroy");
            super.destroy();
        }

        @Override
        public void onPause() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onPause()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            // Pairs with onResume. Because the pause is global, a paused view keeps timers stopped
            // for other web views as well until onResume or destroy resumes them.
            super.onPause();
            LogUtil.e(TAG, "onPause");
            //全局停止所有定时器
            pauseTimers();
        }

        @Override
        public void onResume() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, "onResume()", new Class[0], Void.TYPE).isSupported) {
                return;
            }
            super.onResume();
            LogUtil.e(TAG, "onResume");
            //全局开启所有定时器
            resumeTimers();
        }

        @Override
        public View getWebView() {
            // The view itself is what callers place in layouts; there is no separate wrapper view.
            return this;
        }
    }
}
