package com.jalnoren.plugin.admanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.ad.BBADListener;
import com.jalnoren.ad.BBADRequestListener;
import com.jalnoren.ad.BBADResponse;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugins.interfaces.IAdRequest;
import com.ralbetec.jalnoren.base.BBModule;
import com.ralbetec.jalnoren.base.ModuleManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * For the ad tests: an ad network plugin under the name that advertiser type "15" resolves to, which
 * keeps each request and answers it with an ad or with "no ad"; and waiting for the app's threads.
 */
final class TestAdNetwork extends BBModule<IAdRequest> implements IAdRequest {

    final List<AdConfigItemBean> requests = new CopyOnWriteArrayList<>();
    private final boolean answersAnAd;

    private TestAdNetwork(boolean answersAnAd) {
        this.answersAnAd = answersAnAd;
    }

    static TestAdNetwork register(boolean answersAnAd) {
        TestAdNetwork network = new TestAdNetwork(answersAnAd);
        ModuleManager.replaceModule("ToutiaoAd", network);
        return network;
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
        return true;
    }

    @Override
    public void onAdRequest(AdConfigItemBean item, BBADRequestListener requestListener, BBADListener bbADListener) {
        requests.add(item);
        if (!answersAnAd) {
            requestListener.onADRequestFail("no ad");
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
        return "ToutiaoAd";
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
