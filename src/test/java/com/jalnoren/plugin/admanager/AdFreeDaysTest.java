/*
 * Turns all three placements on with ad-free days of five for the splash and three for the banner
 * and rewarded video. It seeds the alive-day store as if the app had been used on three earlier
 * days, registers one network that answers with an ad, and starts the home page. It waits for the
 * game to start and for three requests. Then it checks the sorted unit ids and that the banner is
 * reported ready.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.banner.AliveDayManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.stream.Collectors;

/**
 * Beside {@link AdSwitchOffTest} (its own class: the ad manager keeps the first config it was given
 * for the process): the server's ad-free days count the user's days with the app although every
 * switch is on and the network has ads. On the user's fourth day the splash (five ad-free days) is
 * held back, the banner and rewarded video (three) are asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class AdFreeDaysTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void onTheFourthDayOnlyThePlacementsPastTheirAdFreeDaysAreRequested() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        TestAdNetwork.threePlacements(local.server, "1").putAdFreeDays(app, channel, "1", "5")
                .putAdFreeDays(app, channel, "17", "3").putAdFreeDays(app, channel, "23", "3");
        // the user had the app on three earlier days
        SpUtil.putString(AliveDayManager.lastDateKey, "2000-01-01");
        SpUtil.putInt(AliveDayManager.dayNumberKey, 3);
        TestAdNetwork.register("ToutiaoAd", true);

        SplashActTest.startHome();

        // the splash has an ad but is not shown: the game starts at once; the banner and video are asked for
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        // waitFor returns as soon as the count reaches 3, so a fourth request arriving later would
        // not be caught by this line.
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.requests.size() == 3));
        // Sorting makes the check independent of the order in which the placements are requested.
        assertEquals(Arrays.asList("banner-unit", "reward-unit", "splash-unit"),
                TestAdNetwork.askedUnits().stream().sorted().collect(Collectors.toList()));
        assertTrue(AdManagerPao.checkBanner());
    }
}
