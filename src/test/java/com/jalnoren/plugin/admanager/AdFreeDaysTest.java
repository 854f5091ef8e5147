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

import java.util.Collections;

/**
 * Beside {@link AdSwitchOffTest} (its own class: the ad manager keeps the first config it was given
 * for the process): the server's ad-free days hold a new user's splash, banner and rewarded video back
 * although every switch is on and the network has ads.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFreeDaysTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void onTheFirstOfThreeAdFreeDaysNoAdIsShownOrRequested() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes routes = AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "1")
                .putSwitch(app, channel, "thirdAd", "banner", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putSwitch(app, channel, "inspire", "inspireState", "1")
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-unit")
                .putConfig(app, channel, "17", "15", "5", "app-1", "banner-unit")
                .putConfig(app, channel, "23", "15", "4", "app-1", "reward-unit");
        for (String placement : new String[]{"1", "17", "23"}) {
            routes.putAdFreeDays(app, channel, placement, "3");
        }
        TestAdNetwork.register("ToutiaoAd", true);

        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup();

        // the splash has an ad but is not shown: the game starts at once, and no banner is asked for
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        assertFalse(AdManagerPao.checkBanner());
        assertFalse(AdManagerPao.isRewordVideoReady());
        assertEquals(Collections.singletonList("splash-unit"), TestAdNetwork.askedUnits());
    }
}
