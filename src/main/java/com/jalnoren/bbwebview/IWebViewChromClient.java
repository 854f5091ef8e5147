/*
 * Receives a page's title and load progress, and its request to open a file chooser.
 */
package com.jalnoren.bbwebview;

/**
 * 网页标题、进度和文件选择的回调
 */
public interface IWebViewChromClient {

    void onReceivedTitle(IBaseWebView webView, String title);

    void onProgressChanged(IBaseWebView webView, int newProgress);

    /**
     * 网页要选择文件
     */
    void openFileChooser();
}
