package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        AdConfigRoutes routes = TestAdNetwork.threePlacements(local.server, "1");
        for (String placement : new String[]{"1", "17", "23"}) {
            routes.putAdFreeDays(app, channel, placement, "3");
        }
        TestAdNetwork.register("ToutiaoAd", true);

        SplashActTest.startHome();

        // the splash has an ad but is not shown: the game starts at once, and no banner is asked for
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        assertFalse(AdManagerPao.checkBanner());
        assertFalse(AdManagerPao.isRewordVideoReady());
        assertEquals(Collections.singletonList("splash-unit"), TestAdNetwork.askedUnits());
    }
}
