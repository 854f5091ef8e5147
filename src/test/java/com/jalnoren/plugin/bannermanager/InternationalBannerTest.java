/*
 * Sets the INTERNATIONAL_APP metadata flag, registers four banner configs for position 17 on the
 * ad server, starts the SDKs and polls until AdManager has its config. A banner view is then
 * created with a listener that turns each request and failure into a string. After one second of
 * main-looper time, the strings must list the three kept configs in order, each one failing. No
 * international banner may be loaded at the end.
 */
package com.jalnoren.plugin.bannermanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugin.admanager.logic.banner.BannerAdListener;
import com.jalnoren.plugins.pao.BannerManagerPao;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * International banners: in the international app the banner configs from the ad server reach the
 * banner plugin through BannerManagerPao; a banner request loads them in config order (AdMob banner,
 * AdMob native, Huawei; another network's config is left out), each network answers "no ad", the
 * listener hears each failure and the next network is asked, and no banner is ready at the end.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalBannerTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void eachNetworkWithoutAnAdFailsOverToTheNextAndNoBannerIsReady() throws Exception {
        // The flag is set before the SDKs start, so their start sees it.
        App.getMetaData().putBoolean("INTERNATIONAL_APP", true);
        String app = App.get().packName;
        String channel = App.get().channel;
        // The fifth argument is the network code and the last is the config id, matching how they
        // appear in the heard strings below. The config with code 15 must never show up there.
        AdConfigRoutes.register(local.server)
                .putConfig(app, channel, "17", "8", "7", "app-1", "admob-banner")
                .putConfig(app, channel, "17", "8", "5", "app-1", "admob-native")
                .putConfig(app, channel, "17", "15", "1", "app-3", "not-international")
                .putConfig(app, channel, "17", "33", "7", "app-2", "huawei-banner");
        AppModuleManager.get().initSDK();
        // Polls up to 200 × 25 ms, draining the main looper, until the config is ready.
        for (int i = 0; i < 200 && !AdManager.getInstance().isConfigReady(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AdManager.getInstance().isConfigReady());
        // One more second of looper time lets work posted after the config arrived run before the
        // banner is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<String> heard = new ArrayList<>();
        // BannerAdListener is built with null. Only the two hooks below are overridden, and each
        // appends one line to heard.
        View banner = BannerManagerPao.INSTANCE.createBannerView(new BannerAdListener(null) {
            @Override
            public void onAdRequest(String code, String configId) {
                heard.add("request " + code + " " + configId);
            }

            @Override
            public void onAdFailedToLoad(String code, String configId, String error) {
                heard.add("failed " + code + " " + configId + " " + error);
            }
        });
        assertNotNull(banner);
        // All three requests and failures must happen within this one second of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // The order must match exactly: for each network a request and then its failure, before
        // the next network is asked. The error text differs by network: "3_No fill" with a suffix
        // for code 8, and a bare "3" for code 33.
        assertEquals(List.of(
                "request 8 admob-banner", "failed 8 admob-banner 3_No fill (stand-in)",
                "request 8 admob-native", "failed 8 admob-native 3_No fill (stand-in)",
                "request 33 huawei-banner", "failed 33 huawei-banner 3"), heard);
        assertFalse(BannerManagerPao.INSTANCE.isInternationalAdLoad());
    }
}
