/*
 * Sets all three switches to "0", registers one network that would answer with an ad, and starts
 * the home page. After the game start event it checks that neither the banner nor the rewarded
 * video is ready, and that no request reached the network.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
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
        TestAdNetwork.threePlacements(local.server, "0");
        TestAdNetwork.register("ToutiaoAd", true);

        SplashActTest.startHome();

        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        assertFalse(AdManagerPao.checkBanner());
        assertFalse(AdManagerPao.isRewordVideoReady());
        // The count is read right after the game start and the two readiness checks, so a request
        // made later than that would not be seen.
        assertEquals(0, TestAdNetwork.requests.size());
    }
}
