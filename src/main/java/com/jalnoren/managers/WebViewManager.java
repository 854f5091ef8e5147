/*
 * Looks up the web view plugin by module name on every call and asks it to build the view, so
 * callers must handle a null result.
 */
package com.jalnoren.managers;

import android.content.Context;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.bbwebview.IBaseWebView;
import com.jalnoren.plugins.interfaces.IWebViewService;
import com.jalnoren.utils.PluginUtil;

/**
 * 网页视图由网页内核插件创建；插件不在应用里时没有网页视图（null）
 */
public class WebViewManager {

    private static final WebViewManager INSTANCE = new WebViewManager();

    public static WebViewManager get() {
        return INSTANCE;
    }

    public IBaseWebView createBaseWebView(Context context, BaseJsOperation jsOperation) {
        // The cast expects the registered plugin to implement IWebViewService. A null from
        // getPlugin passes the cast and returns null below.
        IWebViewService service = (IWebViewService) PluginUtil.getPlugin(AppModuleName.TencentWebView);
        return service == null ? null : service.createBaseWebView(context, jsOperation);
    }
}
