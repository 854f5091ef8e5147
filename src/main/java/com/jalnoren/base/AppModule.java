package com.jalnoren.base;

import android.content.Context;

import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 应用插件，由 AppModuleManager 按清单中的插件列表创建
 */
public abstract class AppModule<T> extends BaseAppModule<T> {

    public AppModule(Context context) {
        super(context);
    }
}
