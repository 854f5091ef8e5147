/*
 * Plugs the base-service component into the app module lifecycle and passes each lifecycle event
 * on to shared manager singletons. After SDK init in the main process, it registers debug-panel
 * radio controllers that switch network domain environments, one global and one per domain.
 * Creating the home page registers a connectivity receiver and starts push setup. Both handles are
 * kept in fields so that destroying the home page can unregister the receiver and cancel the push
 * task. The first home-page init records an SD-card permission analytics event once.
 */
package com.jalnoren.plugin.baseservice;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.jalnoren.analytics.AiolosAnalytics;
import com.jalnoren.app.App;
import com.jalnoren.base.constants.AppModuleName;
import com.jalnoren.managers.AnalyticsManager;
import com.jalnoren.managers.AppRunTimeManager;
import com.jalnoren.managers.BaseServiceManager;
import com.jalnoren.managers.LocationPermissionManager;
import com.jalnoren.managers.MainViewActivatingManager;
import com.jalnoren.managers.PushManager;
import com.jalnoren.managers.RequestPermissionManager;
import com.jalnoren.managers.SaveImageToAlbumManager;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.managers.ThreadManager;
import com.jalnoren.managers.UmengManager;
import com.jalnoren.managers.threadmanager.TaskDisposable;
import com.jalnoren.receiver.NetReceiver;
import com.jalnoren.utils.BBLogUtil;
import com.jalnoren.utils.downloadutils.InstallUtil;
import com.ralbetec.jalnoren.base.BBHelper;
import com.ralbetec.jalnoren.baseservice.engine.EngineListener;
import com.ralbetec.jalnoren.baseservice.impl.EngineManager;
import com.ralbetec.jalnoren.baseservice.net.BBDomain;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.baseservice.template.BaseAppModule;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton;
import com.ralbetec.jalnoren.utils.ToastUtil;

import java.util.LinkedHashMap;
import java.util.List;

import jonathanfinerty.once.Once;

/**
 * 描述：BaseService
 */
public class PluginBaseService extends BaseAppModule implements EngineListener {

    /**
     * Once tag for the SD-card permission event; after it is marked done, later home-page inits
     * skip recording.
     */
    private static final String ONCE_UPLOAD_SDCARD_STATE_KEY = "ONCE_UPLOAD_SDCARD_STATE";

    //网络连接状态
    private NetReceiver netReceiver;
    //推送
    private TaskDisposable pushTask;

    public PluginBaseService(Context context) {
        super(context);
    }

    @Override
    public void afterSDKInit() {
        super.afterSDKInit();
        // Only the main process registers debug controllers. Any exception while building them is
        // caught and printed, so afterSDKInit still returns normally.
        if( BBHelper.isMainProcess() ){
            try {
                initDomainDebugControllers();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public String desc() {
        return "BaseService组件";
    }

    @Override
    public String getModuleName() {
        return AppModuleName.BaseService;
    }

    @Override
    public Object getModuleImpl() {
        // The module exposes itself as its implementation object.
        return this;
    }

    @Override
    public void initHomePage() {
        // The event is recorded before the tag is marked done. If recordEvent throws, the tag
        // stays unmarked and the event is tried again on the next init.
        if (!Once.beenDone(0, ONCE_UPLOAD_SDCARD_STATE_KEY)) {
            String sdStatus = "无公共目录权限";
            // The label depends only on App.writeSDCard: true gives the "has public directory
            // permission" text, false keeps the default.
            if (App.writeSDCard) {
                sdStatus = "有公共目录权限";
            }
            AiolosAnalytics.get().recordEvent("CB720D3E5_E52A_D297_925D_5A8B0FB9D9D0", sdStatus);
            Once.markDone(ONCE_UPLOAD_SDCARD_STATE_KEY);
        }
        AnalyticsManager.intoWelcomeScenes();
        LocationPermissionManager.INSTANCE.check();
        SchemeManager.get().onWelcomeScene();
    }

    @Override
    public void initSDK() {
        super.initSDK();
        UmengManager.get().sendInfo();
        InstallUtil.get().init();
    }

    @Override
    public void onAppBackground() {
        super.onAppBackground();
        AppRunTimeManager.get().onBackground();
    }

    @Override
    public void onAppForeground() {
        super.onAppForeground();
        BaseServiceManager.get().callGamePlatformBackFromBackground();
        AppRunTimeManager.get().onForeground();
    }

    @Override
    public void onApplicationCreate() {
        EngineManager.addListener(this);
        BBLogUtil.d("PluginBaseService onApplicationCreate");
        BaseServiceManager.get().setDefaultState();
        EngineManager.addListener(this);
        AnalyticsManager.startLaunch();
    }

    @Override
    public void onExit() {
        super.onExit();
        AppRunTimeManager.get().onExit();
    }

    @Override
    public void onHomePageCreate() {
        super.onHomePageCreate();
        //监听断网情况,注册广播，接收
        IntentFilter filter = new IntentFilter();
        // The receiver listens for the connectivity-change broadcast. It is stored in a field so
        // onHomePageDestroy can unregister the same instance.
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netReceiver = new NetReceiver();
        App.get().registerReceiver(netReceiver, filter);
        //推送
        pushTask = ThreadManager.getInstance().run(new Runnable() {
            @Override
            public void run() {
                PushManager.getInstance();
            }
        });
        AppRunTimeManager.get().onCreate();
        HomePageTasks.instance.start();
    }

    @Override
    public void onHomePageDestroy() {
        super.onHomePageDestroy();
        // The null checks cover a destroy that arrives without a matching create, when neither
        // handle was ever set.
        if (netReceiver != null) {
            App.get().unregisterReceiver(netReceiver);
        }
        if (pushTask != null) {
            pushTask.cancel();
        }
    }

    @Override
    public void onHomePageResume() {
        super.onHomePageResume();
        MainViewActivatingManager.onGameResume();
        LocationPermissionManager.INSTANCE.launch();
    }

    @Override
    public void goBackToHomePage() {

    }

    @Override
    public void intoGame() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The base class sees the result first, then RequestPermissionManager, then
        // SaveImageToAlbumManager, each with the same arguments.
        RequestPermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SaveImageToAlbumManager.get().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initDomainDebugControllers() {
        //添加统一域名控制器
        DebugSystemManager.getInstance().addController(
                new ControllerRadioButton("统一域名控制", "可控制所有域名的环境（当域名单独设置了环境则不受该开关控制）") {
                    @Override
                    public int getCurrentIndex() {
                        String currentDomainState = BBNetWorkHelper.getDomainState();
                        return domainStateToIndex(currentDomainState);
                    }

                    @Override
                    public int getDefaultIndex() {
                        // Asking for the default resets the global domain state and then reads it
                        // back, so the reset takes effect as well as supplying the index.
                        BBNetWorkHelper.resetDomainState();
                        String defaultDomainState = BBNetWorkHelper.getDomainState();
                        return domainStateToIndex(defaultDomainState);
                    }

                    @Override
                    public LinkedHashMap<String, String> getRadioDatas() {
                        return new LinkedHashMap<String, String>() {
                            {
                                put("RELEASE", "正式环境");
                                put("PRE", "预发布环境");
                                put("DEBUG", "测试环境");
                                put("DEV", "开发环境");
                            }
                        };
                    }

                    @Override
                    public void onChange(int index, String key, String value) {
                        // The selected key, for example "PRE", is stored as the global domain
                        // state. As the toast says, it applies only after a restart.
                        BBNetWorkHelper.setDomainState(key);
                        ToastUtil.showToastShort("域名环境修改成功，重启后生效");
                    }
                });

        //添加每个域名的控制器
        List<BBDomain> domainList = BBNetWorkHelper.getDomainList();
        // A null or empty domain list adds no per-domain controllers; only the global one exists.
        if (domainList != null && domainList.size() > 0) {
            // Each domain is declared final so the anonymous controller captures that domain for
            // all its callbacks.
            for (final BBDomain domain : domainList) {
                DebugSystemManager.getInstance().addController(
                        new ControllerRadioButton(domain.getTitle(), domain.getUrl()) {
                            @Override
                            public int getCurrentIndex() {
                                return domainStateToIndex(domain.getDomainState());
                            }

                            @Override
                            public int getDefaultIndex() {
                                // The domain's own state is cleared to "UNDEFINED". The default
                                // index is then read from BBNetWorkHelper.getDomainState for the
                                // domain's tag, not from the domain object.
                                domain.setDomainState("UNDEFINED");
                                return domainStateToIndex(BBNetWorkHelper.getDomainState(domain.getTag()));
                            }

                            @Override
                            public LinkedHashMap<String, String> getRadioDatas() {
                                return new LinkedHashMap<String, String>() {
                                    {
                                        // Each option label adds that environment's URL so the
                                        // panel shows where each choice points.
                                        put("RELEASE", "正式环境：" + domain.getReleaseUrl());
                                        put("PRE", "预发布环境：" + domain.getPreUrl());
                                        put("DEBUG", "测试环境：" + domain.getDebugUrl());
                                        put("DEV", "开发环境：" + domain.getDevUrl());
                                    }
                                };
                            }

                            @Override
                            public void onChange(int index, String key, String value) {
                                // The toast is shown before the new key is stored on the domain.
                                ToastUtil.showToastShort("域名环境修改成功，重启后生效");
                                domain.setDomainState(key);
                            }
                        });
            }
        }
    }

    /**
     * Returns the radio position for a state name, matching the insertion order used by every
     * getRadioDatas map. TextUtils.equals also accepts null.
     */
    private int domainStateToIndex(String state) {
        if (TextUtils.equals(state, "RELEASE")) {
            return 0;
        } else if (TextUtils.equals(state, "PRE")) {
            return 1;
        } else if (TextUtils.equals(state, "DEBUG")) {
            return 2;
        } else if (TextUtils.equals(state, "DEV")) {
            return 3;
        } else {
            // A null or unknown state, such as "UNDEFINED", falls back to DEBUG (2) in debug
            // builds and to RELEASE (0) otherwise.
            return BBHelper.isDebugApp() ? 2 : 0;
        }

    }
}
