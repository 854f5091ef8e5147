package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's rewarded video (what the route's isPlayInspireVideo and showInspireVideo call): with the
 * switch on and a config, the request reaches the network, whose SDK stand-in has no ad; the game hears
 * that none is ready and that the video closed without a reward.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void withNoAdReadyTheGameHearsItIsNotReady() throws Exception {
        TestAdNetwork.rewardPlacement(local.server);
        TestAdNetwork.register("ToutiaoAd", false);
        AppModuleManager.get().initSDK();
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.askedUnits().contains("reward-unit")));
        assertTrue(TestAdNetwork.waitFor(() -> AdManager.getInstance().isConfigReady()));

        assertFalse(AdManagerPao.isRewordVideoReady());
        AdManagerPao.showRewordVideo(false, false);
        assertTrue(TestAdNetwork.gameHeard("REWARD_INCENTIVE_VIDEO_BACK {\"key\":\"TYPE\",\"value\":\"0\"}"));
        assertTrue(TestAdNetwork.gameHeard("REWARD_CALLBACK_CLOSE_NAME"));
    }
}
