/*
 * Both values are constants or app fields, so every web view gets identical settings.
 */
package com.jalnoren.utils;

import android.content.Context;

import com.jalnoren.app.App;

/**
 * 应用网页视图的公共设置：加在浏览器标识后的应用标识、网页里 js 接口对象的名字
 */
public class BaseWebViewUtil {

    /**
     * 网页里调用应用方法的 js 接口对象名
     */
    public static String getJsInterfaceName() {
        return "JalnorenJs";
    }

    /**
     * 加在网页浏览器标识后面：应用包名与版本
     */
    public static String getWebViewUserAgent(Context context) {
        // The leading space separates this suffix when it is appended to the default user agent
        // string.
        return " Jalnoren/" + App.get().packName + "/" + App.get().versionName;
    }
}
