/*
 * Puts two switches and two placement configs on the stub server, starts the SDKs, and polls with
 * the main looper idled until the ad manager reports its config ready. It then checks four things:
 * the parsed splash unit, the switch state persisted in SpUtil and read by AdSwitchChecker, the
 * game-facing rewarded-video answer, and the two recorded requests in arrival order.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.audio.AdSwitchChecker;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/**
 * The ad manager plugin, listed in the manifest, asks the ad server for the switches and then the
 * third-party ad configs when the plugins' SDKs start.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void atStartTheSwitchesAndThePlacementConfigsComeFromTheServer() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        // Both switches are "0". Placements 1 and 23 get the units splash-unit and reward-unit.
        // The routes object records each incoming request for the checks at the end.
        AdConfigRoutes routes = AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "0")
                .putSwitch(app, channel, "inspire", "inspireState", "0")
                .putConfig(app, channel, "1", "15", "5", "app-1", "splash-unit")
                .putConfig(app, channel, "23", "15", "4", "app-1", "reward-unit");

        AppModuleManager.get().initSDK();
        // Waits at most 200 rounds of 25 ms, about five seconds, idling the main looper each round
        // so callbacks posted there run.
        for (int i = 0; i < 200 && !AdManager.getInstance().isConfigReady(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(AdManager.getInstance().isConfigReady());
        assertEquals("splash-unit", AdManager.getInstance().getSplashAdList().get(0).getAdUnitId());
        // the switches answer is stored and read back by the switch checker
        assertEquals("0", SpUtil.getString("thirdad_startup_state", ""));
        assertFalse(AdSwitchChecker.isStartupAdAvailable());
        assertFalse(AdSwitchChecker.isInspireEnabled());
        // the rewarded video is switched off: the game hears that none is ready
        assertFalse(AdManagerPao.isRewordVideoReady());
        // both requests name the app and its channel
        Map<String, String> first = routes.requests().get(0);
        assertEquals("/v4/get_ad_switch", first.get("path"));
        assertEquals(app, first.get("app_key"));
        Map<String, String> second = routes.requests().get(1);
        assertEquals("/v4/get_third_ad_config", second.get("path"));
        // A missing channel parameter reads as an empty string here, so the check fails with a
        // value mismatch instead of comparing against null.
        assertEquals(channel, second.getOrDefault("channel", ""));
    }
}
