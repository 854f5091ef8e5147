/*
 * Creates the web view from a context, with a BaseJsOperation passed in to the view.
 */
package com.jalnoren.plugins.interfaces;

import android.content.Context;

import com.jalnoren.base.BaseJsOperation;
import com.jalnoren.bbwebview.IBaseWebView;

/**
 * 网页内核插件：创建网页视图
 */
public interface IWebViewService {

    IBaseWebView createBaseWebView(Context context, BaseJsOperation baseJsOperation);
}
