package com.jalnoren.plugin.admanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADListener;
import com.jalnoren.app.App;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.AppServer;
import com.jalnoren.utils.PluginUtil;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

/**
 * For the ad tests: takes an ad network plugin's place under its name and keeps each request that
 * reaches it (all networks in one list, in order); the support check is the real plugin's, and it
 * answers with an ad or hands the request on to the real plugin (whose SDK stand-in answers "no ad");
 * and waiting for the app's threads.
 */
final class TestAdNetwork extends BBModule<IAdRequest> implements IAdRequest {

    static final List<AdConfigItemBean> requests = new CopyOnWriteArrayList<>();
    private final String name;
    private final IAdRequest plugin;
    private final boolean answersAnAd;

    private TestAdNetwork(String name, boolean answersAnAd) {
        this.name = name;
        this.plugin = (IAdRequest) PluginUtil.getPlugin(name);
        this.answersAnAd = answersAnAd;
    }

    /**
     * The ad server's answer for the splash (1), banner (17) and rewarded video (23): each switch set to
     * {@code state}, and one Pangle config each.
     */
    static AdConfigRoutes threePlacements(AppServer server, String state) {
        String app = App.get().packName;
        String channel = App.get().channel;
        return AdConfigRoutes.register(server)
                .putSwitch(app, channel, "thirdAd", "startUp", state)
                .putSwitch(app, channel, "thirdAd", "banner", state)
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putSwitch(app, channel, "inspire", "inspireState", state)
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-unit")
                .putConfig(app, channel, "17", "15", "5", "app-1", "banner-unit")
                .putConfig(app, channel, "23", "15", "4", "app-1", "reward-unit");
    }

    /** The ad server's answer for the rewarded video (23) alone: its switch on, and one Pangle config. */
    static AdConfigRoutes rewardPlacement(AppServer server) {
        String app = App.get().packName;
        String channel = App.get().channel;
        return AdConfigRoutes.register(server)
                .putSwitch(app, channel, "inspire", "inspireState", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putConfig(app, channel, "23", "15", "4", "app-1", "reward-unit");
    }

    static void register(String name, boolean answersAnAd) {
        ModuleManager.replaceModule(name, new TestAdNetwork(name, answersAnAd));
    }

    /** The unit ids of the requests that reached the networks, in order. */
    static List<String> askedUnits() {
        return requests.stream().map(AdConfigItemBean::getAdUnitId).collect(Collectors.toList());
    }

    /** Idles the main looper until the condition holds (at most about five seconds). */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        return condition.getAsBoolean();
    }

    static boolean gameHeard(String name) {
        return Cocos2dxLuaJavaBridge.getCalls().stream().anyMatch(c -> String.join(" ", c).contains(name));
    }

    @Override
    public boolean isAdSupport(AdConfigItemBean adConfigItemBean) {
        return plugin.isAdSupport(adConfigItemBean);
    }

    @Override
    public void onAdRequest(AdConfigItemBean item, BBADRequestListener requestListener, BBADListener bbADListener) {
        requests.add(item);
        if (!answersAnAd) {
            plugin.onAdRequest(item, requestListener, bbADListener);
            return;
        }
        BBADResponse response = new BBADResponse() {
            @Override
            public void onThridHandleClick(View view) {
            }

            @Override
            public void onExplore(ViewGroup rootView, List<? extends View> clickViews) {
            }

            @Override
            public void destroy() {
            }
        };
        response.initData(item);
        requestListener.onADRequestSucceed(response);
    }

    @Override
    public IAdRequest getModuleImpl() {
        return this;
    }

    @Override
    public String getModuleName() {
        return name;
    }

    @Override
    public String getVersionName() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return 0;
    }

    @Override
    public String desc() {
        return "test ad network";
    }
}
