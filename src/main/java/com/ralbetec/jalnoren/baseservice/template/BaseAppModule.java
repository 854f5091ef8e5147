/*
 * Base of an app plugin. It keeps the Context it was built with, reports the host app's version as
 * its own, and offers empty hooks for every stage the plugin manager dispatches. The stages run in
 * this order: onApplicationCreate, then initSDK after the launch page's consent and permissions,
 * then afterSDKInit once every plugin is initialised. After that come initHomePage and the home
 * page lifecycle, app foreground and background, activity and permission results, and finally
 * onExit.
 */
package com.ralbetec.jalnoren.baseservice.template;

import android.app.Activity;
import android.content.Intent;
import android.content.Context;

import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

/**
 * Describe:应用插件的模板。{@link AppModuleManager} 以 (Context) 构造插件，以模块名称注册，并分发下列生命周期
 */
public abstract class BaseAppModule<T> extends BBModule<T> {

    protected Context context;

    public BaseAppModule(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public String getVersionName() {
        // Every plugin reports the host app's version rather than one of its own, so all plugins
        // share the same name and code.
        return BBHelper.getAppInfo().getVersionName();
    }

    @Override
    public int getVersionCode() {
        return BBHelper.getAppInfo().getVersionCode();
    }

    /**
     * Application.onCreate
     */
    public void onApplicationCreate() {
    }

    /**
     * 启动页同意协议、处理权限之后初始化SDK
     */
    public void initSDK() {
    }

    /**
     * 所有插件 initSDK 之后
     */
    public void afterSDKInit() {
    }

    /**
     * 首页创建时，在 onHomePageCreate 之前
     */
    public void initHomePage() {
    }

    public void onHomePageCreate() {
    }

    public void onHomePageStart() {
    }

    public void onHomePageResume() {
    }

    public void onHomePageShow() {
    }

    public void onHomePagePause() {
    }

    public void onHomePageStop() {
    }

    public void onHomePageDestroy() {
    }

    public void onHomePageAttachedToWindow() {
    }

    public void onHomePageDetachedFromWindow() {
    }

    /**
     * @return true 表示插件处理了返回键
     */
    public boolean onHomePageBackPressed() {
        return false;
    }

    public void onAppForeground() {
    }

    public void onAppBackground() {
    }

    /**
     * 是否注册并启动本插件（如只在主进程中）
     */
    public boolean autoRegister() {
        // Default true: each plugin is registered and started unless it overrides this to opt out.
        return true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * 应用退出
     */
    public void onExit() {
    }
}
