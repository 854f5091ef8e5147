package com.ralbetec.jalnoren.baseservice;

import android.content.Intent;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 应用插件管理：按清单 meta-data {@link #PLUGINS_META_DATA}（以逗号分隔的插件类名，按此顺序）创建插件，
 * 以插件名称注册到 {@link ModuleManager}，并把应用、启动、首页与前后台的生命周期分发给每个插件
 */
public class AppModuleManager implements Application.ActivityLifecycleCallbacks {

    public static final String PLUGINS_META_DATA = "APP_PLUGINS";

    private static final String TAG = "AppModuleManager";

    private static final AppModuleManager INSTANCE = new AppModuleManager();

    private final List<BaseAppModule> modules = new ArrayList<>();

    private final Map<String, Activity> homePages = new HashMap<>();

    private boolean hasInitModules;

    private int startedActivities;

    private boolean wentToBackground;

    public static AppModuleManager get() {
        return INSTANCE;
    }

    /**
     * 创建清单中列出的插件并调用 onApplicationCreate；只创建一次
     */
    public synchronized void init(Application application) {
        if (!modules.isEmpty()) {
            return;
        }
        for (String className : readPluginList(application)) {
            try {
                BaseAppModule module = (BaseAppModule) Class.forName(className)
                        .getConstructor(Context.class).newInstance(application);
                if (!module.autoRegister()) {
                    continue;
                }
                ModuleManager.replaceModule(module.getModuleName(), module);
                modules.add(module);
            } catch (Exception e) {
                LogUtil.e(TAG, "plugin " + className + " not created: " + e);
            }
        }
        for (BaseAppModule module : modules) {
            module.onApplicationCreate();
        }
    }

    private static List<String> readPluginList(Context context) {
        List<String> list = new ArrayList<>();
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            String value = info.metaData == null ? null : info.metaData.getString(PLUGINS_META_DATA);
            if (!TextUtils.isEmpty(value)) {
                for (String name : value.split(",")) {
                    if (!TextUtils.isEmpty(name.trim())) {
                        list.add(name.trim());
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, e);
        }
        return list;
    }

    /**
     * 已创建的插件名称，按创建顺序
     */
    public List<String> getModuleNames() {
        List<String> names = new ArrayList<>();
        for (BaseAppModule module : modules) {
            names.add(module.getModuleName());
        }
        return names;
    }

    public boolean contain(String moduleName) {
        for (BaseAppModule module : modules) {
            if (TextUtils.equals(module.getModuleName(), moduleName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 所有插件是否已完成 initSDK
     */
    public boolean hasInitModules() {
        return hasInitModules;
    }

    /**
     * 初始化所有插件的SDK，之后通知 afterSDKInit
     */
    public void initSDK() {
        if (hasInitModules) {
            return;
        }
        for (BaseAppModule module : modules) {
            module.initSDK();
        }
        for (BaseAppModule module : modules) {
            module.afterSDKInit();
        }
        hasInitModules = true;
    }

    public void setHomePage(String name, Activity activity) {
        if (activity == null) {
            homePages.remove(name);
        } else {
            homePages.put(name, activity);
        }
    }

    public void onHomePageCreate(Activity activity) {
        for (BaseAppModule module : modules) {
            module.initHomePage();
        }
        for (BaseAppModule module : modules) {
            module.onHomePageCreate();
        }
    }

    public void onHomePageStart() {
        for (BaseAppModule module : modules) {
            module.onHomePageStart();
        }
    }

    public void onHomePageResume() {
        for (BaseAppModule module : modules) {
            module.onHomePageResume();
        }
    }

    public void onHomePageShow() {
        for (BaseAppModule module : modules) {
            module.onHomePageShow();
        }
    }

    public void onHomePagePause() {
        for (BaseAppModule module : modules) {
            module.onHomePagePause();
        }
    }

    public void onHomePageStop() {
        for (BaseAppModule module : modules) {
            module.onHomePageStop();
        }
    }

    public void onHomePageDestroy() {
        for (BaseAppModule module : modules) {
            module.onHomePageDestroy();
        }
    }

    public void onHomePageAttachedToWindow() {
        for (BaseAppModule module : modules) {
            module.onHomePageAttachedToWindow();
        }
    }

    public void onHomePageDetachedFromWindow() {
        for (BaseAppModule module : modules) {
            module.onHomePageDetachedFromWindow();
        }
    }

    /**
     * @return true 表示有插件处理了返回键
     */
    public boolean onHomePageBackPressed() {
        for (BaseAppModule module : modules) {
            if (module.onHomePageBackPressed()) {
                return true;
            }
        }
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (BaseAppModule module : modules) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseAppModule module : modules) {
            module.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void onExit() {
        for (BaseAppModule module : modules) {
            module.onExit();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && wentToBackground) {
            wentToBackground = false;
            for (BaseAppModule module : modules) {
                module.onAppForeground();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0 && !activity.isChangingConfigurations()) {
            wentToBackground = true;
            for (BaseAppModule module : modules) {
                module.onAppBackground();
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
