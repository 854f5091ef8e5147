/*
 * Object exposed to page scripts. The annotated goBack and closePage entry points forward to
 * subclass implementations, while the title and install-state methods are left for subclasses to
 * write.
 */
package com.jalnoren.base;

import android.content.Context;
import android.webkit.JavascriptInterface;

/**
 * 网页里的 js 可调用的应用方法（作为 js 接口对象加到网页上）
 */
public abstract class BaseJsOperation {

    protected final Context context;

    public BaseJsOperation(Context context) {
        this.context = context;
    }

    /**
     * 网页后退
     */
    @JavascriptInterface
    public void goBack() {
        goBackImpl();
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    public void closePage() {
        // The boolean from closePageImpl is dropped here, so the script is not told when the page
        // could not close.
        closePageImpl();
    }

    @JavascriptInterface
    public abstract String getWebTitle();

    /**
     * 网页上的应用安装状态有变化
     */
    @JavascriptInterface
    public abstract void updateInstallState(String flag, String appName);

    public abstract void goBackImpl();

    /**
     * 关闭网页；不能关闭时返回 false
     */
    public boolean closePageImpl() {
        return false;
    }
}
