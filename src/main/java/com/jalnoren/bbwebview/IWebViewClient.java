/*
 * Receives a page's load lifecycle from an IBaseWebView: the start with its favicon, the finish,
 * errors with their code and failing URL, and SSL errors. It also gets a chance to act on a URL
 * before that URL loads.
 */
package com.jalnoren.bbwebview;

import android.graphics.Bitmap;

/**
 * 网页加载过程的回调
 */
public interface IWebViewClient {

    void onPageStarted(IBaseWebView webView, String url, Bitmap favicon);

    void onPageFinished(IBaseWebView webView, String url);

    boolean shouldOverrideUrlLoading(IBaseWebView webView, String url);

    void onReceivedError(IBaseWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IBaseWebView view);
}
