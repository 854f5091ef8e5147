/*
 * Ties each application plugin into the fold-screen notifier. A plugin whose isAdaptFold answers
 * true registers when the application is created and receives onFoldChange until onExit, which
 * always unregisters it.
 */
package com.jalnoren.base;

import android.content.Context;

import com.jalnoren.interfaces.OnScreenFoldListen;
import com.jalnoren.managers.ScreenFoldManager;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

/**
 * 应用插件，由 AppModuleManager 按清单中的插件列表创建
 */
public abstract class AppModule<T> extends BaseAppModule<T> implements OnScreenFoldListen {

    public AppModule(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate() {
        // isAdaptFold is read only here, once, so changing its answer later neither registers nor
        // unregisters the module.
        if (isAdaptFold()) {
            ScreenFoldManager.INSTANCE.addOnScreenFoldListen(this);
        }
    }

    @Override
    public void onExit() {
        ScreenFoldManager.INSTANCE.removeOnScreenFoldListen(this);
    }

    /**
     * 插件是否随折叠屏折叠或展开而处理（{@link #onFoldChange}）
     */
    public boolean isAdaptFold() {
        return false;
    }

    @Override
    public void onFoldChange(boolean isChangeToPad) {
    }
}
