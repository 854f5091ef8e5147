package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The cold-start splash: the splash waterfall asks the configured networks' plugins in config order
 * (a Baidu splash among them); each SDK stand-in answers "no ad", so the waterfall ends and the game
 * starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theSplashWaterfallAsksEachNetworkInConfigOrderThenStartsTheGame() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-tt")
                .putConfig(app, channel, "1", "2", "1", "app-1", "splash-bd")
                .putConfig(app, channel, "1", "13", "5", "app-1", "splash-gdt")
                .putConfig(app, channel, "1", "32", "5", "app-1", "32001");
        for (String network : new String[]{"ToutiaoAd", "BdAd", "Gdt", "KuaiShouAd"}) {
            TestAdNetwork.register(network, false);
        }

        SplashActTest.startHome();

        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
        assertEquals(Arrays.asList("splash-tt", "splash-bd", "splash-gdt", "32001"), TestAdNetwork.askedUnits());
    }
}
