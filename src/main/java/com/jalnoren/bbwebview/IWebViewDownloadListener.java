/*
 * A single callback that a page view fires when the page starts a download, carrying the request
 * details.
 */
package com.jalnoren.bbwebview;

/**
 * 网页里开始下载
 */
public interface IWebViewDownloadListener {

    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
