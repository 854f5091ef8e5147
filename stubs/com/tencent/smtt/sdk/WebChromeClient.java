package com.tencent.smtt.sdk;

import android.net.Uri;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's chrome client; the stand-in {@link WebView} calls it from the
 * system web view's chrome client.
 */
public class WebChromeClient {

    /**
     * What the page's file input asks for.
     */
    public static class FileChooserParams {
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams params) {
        return false;
    }

    public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
    }
}
