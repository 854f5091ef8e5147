package com.tencent.smtt.sdk;

/**
 * Stand-in for the Tencent X5 (TBS) SDK's value callback (the system web view's callback under the X5 name).
 */
public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
