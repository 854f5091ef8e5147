/*
 * Abstracts a web page view that a plugin creates, behind one interface. Callers attach page,
 * chrome and download listeners through the three setters, load URLs or inline data, and step back
 * through history. They also hand chosen file URIs to the page, and pass on pause, resume and
 * destroy.
 */
package com.jalnoren.bbwebview;

import android.net.Uri;
import android.view.View;

import java.util.Map;

/**
 * 一个网页视图（由网页插件创建）
 */
public interface IBaseWebView {

    View getWebView();

    void setBBWebViewClient(IWebViewClient client);

    void setBBWebChromeClient(IWebViewChromClient client);

    void setBBDownloadLintener(IWebViewDownloadListener listener);

    void loadUrl(String url);

    void loadUrl(String url, Map<String, String> headers);

    void reload();

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    boolean canGoBack();

    void goBack();

    boolean webViewCanGoBack();

    void webViewGoBack();

    /**
     * 把选中的文件交给网页的文件选择
     */
    void upload(Uri[] uris);

    void cancelUpload();

    void onPause();

    void onResume();

    void destroy();
}
