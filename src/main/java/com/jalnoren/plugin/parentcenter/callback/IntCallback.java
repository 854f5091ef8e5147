/*
 * Callback that hands a single int result back to the UI.
 */
package com.jalnoren.plugin.parentcenter.callback;

/**
 * Describe：基本的回调类，可以带回数字给界面使用
 */
public interface IntCallback {
    void onResult(int result);
}
