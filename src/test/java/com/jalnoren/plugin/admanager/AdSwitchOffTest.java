package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The server's switches decide what is requested: with the splash, banner and rewarded-video switches
 * off, no network is asked for an ad although each placement has a config, and the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class AdSwitchOffTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void withTheSwitchesOffNothingIsRequested() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "0")
                .putSwitch(app, channel, "thirdAd", "banner", "0")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putSwitch(app, channel, "inspire", "inspireState", "0")
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-unit")
                .putConfig(app, channel, "17", "15", "5", "app-1", "banner-unit")
                .putConfig(app, channel, "23", "15", "4", "app-1", "reward-unit");
        TestAdNetwork.register("ToutiaoAd", true);

        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup();

        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        assertFalse(AdManagerPao.checkBanner());
        assertFalse(AdManagerPao.isRewordVideoReady());
        assertEquals(0, TestAdNetwork.requests.size());
    }
}
