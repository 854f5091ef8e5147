package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's download listener (the system web view's listener under the X5 name).
 */
public interface DownloadListener extends android.webkit.DownloadListener {
}
