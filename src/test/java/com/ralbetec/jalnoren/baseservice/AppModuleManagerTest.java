/*
 * Drives the plugin registry through one app life. PluginTestApp writes the plugin list into the
 * manifest metadata before App.onCreate reads it. RecordingPlugin appends each lifecycle hook it
 * receives to CALLS. A single test starts SplashAct and Main and moves them through background,
 * foreground and recreation. It asserts the order of CALLS and how many APP_BACK_FROM_BACKGROUND
 * events reached the game.
 */
package com.ralbetec.jalnoren.baseservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.jalnoren.app.App;
import com.jalnoren.base.AppModule;
import com.jalnoren.plugins.interfaces.IGetui;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The plugins listed in the manifest, plus one that records what reaches it (listed by the test app as the
 * "Getui" plugin, so that GetuiPao finds it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppModuleManagerTest.PluginTestApp.class)
public class AppModuleManagerTest {

    /**
     * Static because AppModuleManager, not the test, creates the plugin instance; the test reads
     * what it recorded.
     */
    static final List<String> CALLS = new ArrayList<>();

    public static class PluginTestApp extends App {
        @Override
        public void onCreate() {
            // Edited before super.onCreate because App reads the list there; the comma-separated
            // order becomes the creation order checked below.
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).applicationInfo.metaData
                    .putString(AppModuleManager.PLUGINS_META_DATA, "com.jalnoren.plugin.baseservice.PluginBaseService,"
                            + "com.jalnoren.plugin.agreement.PluginAgreement," + RecordingPlugin.class.getName());
            super.onCreate();
        }
    }

    /**
     * Implements IGetui and returns that module name, so lookups by either find this plugin.
     */
    public static class RecordingPlugin extends AppModule<Object> implements IGetui {
        public RecordingPlugin(Context context) {
            super(context);
        }

        @Override
        public String getModuleName() {
            return "Getui";
        }

        @Override
        public String desc() {
            return "records";
        }

        @Override
        public Object getModuleImpl() {
            return this;
        }

        /**
         * Each hook appends its own name, so CALLS lists the hooks in the order they ran.
         */
        @Override
        public void onApplicationCreate() {
            CALLS.add("onApplicationCreate");
        }

        @Override
        public void initSDK() {
            CALLS.add("initSDK");
        }

        @Override
        public void afterSDKInit() {
            CALLS.add("afterSDKInit");
        }

        @Override
        public void onHomePageCreate() {
            CALLS.add("onHomePageCreate");
        }

        @Override
        public void onHomePageResume() {
            CALLS.add("onHomePageResume");
        }

        @Override
        public void startSplashAct(Intent intent) {
            // Records the call and ignores the intent.
            CALLS.add("startSplashAct");
        }
    }

    /**
     * One walk through the app's life: the plugin registry is process-wide, as in the app, so the steps
     * share one test.
     */
    @Test
    public void pluginsAreCreatedAndDrivenThroughTheAppsLife() throws Exception {
        // starting the app creates the listed plugins, in order, and reaches onApplicationCreate
        assertEquals(Arrays.asList("BaseService", "Agreement", "Getui"), AppModuleManager.get().getModuleNames());
        // Only the application hook has run when the test body starts.
        assertEquals(Arrays.asList("onApplicationCreate"), CALLS);
        // PluginAgreement's onApplicationCreate started the agreement SDK, which registers its module
        assertTrue(ModuleManager.contain("SDK_AgreementManager"));

        // SplashAct: GetuiPao reaches the plugin, initSDK then afterSDKInit; Main drives the home page
        SpUtil.putBoolean("privacy_agreement", true);
        // The controller is kept so that SplashAct can be paused and stopped later.
        ActivityController<SplashAct> splash = Robolectric.buildActivity(SplashAct.class).setup();
        Intent main = SplashActTest.nextStarted(splash.get()).intent;
        // SplashAct has initialised the modules by the time it starts Main.
        assertTrue(AppModuleManager.get().hasInitModules());
        ActivityController<Main> home = Robolectric.buildActivity(Main.class, main).setup();
        assertEquals(Arrays.asList("onApplicationCreate", "startSplashAct", "initSDK", "afterSDKInit",
                "onHomePageCreate", "onHomePageResume"), CALLS);

        // a cold start is no return from the background: the game hears that only once all screens stopped
        splash.pause().stop();
        ShadowLooper.idleMainLooper();
        assertEquals(0, backFromBackground());
        // With every screen stopped and Main then resumed, the return from the background is
        // reported once.
        home.pause().stop().restart().resume();
        ShadowLooper.idleMainLooper();
        assertEquals(1, backFromBackground());
        // a configuration change (Main recreated) is no trip to the background
        home.recreate();
        ShadowLooper.idleMainLooper();
        assertEquals(1, backFromBackground());
    }

    private static long backFromBackground() {
        // Counts calls by the event name in element 1.
        return Cocos2dxLuaJavaBridge.getCalls().stream().filter(c -> "APP_BACK_FROM_BACKGROUND".equals(c[1])).count();
    }
}
