/*
 * Configures four splash placements on four networks, registers all four with only the third
 * answering with an ad, and starts the home page. It waits for four requests and checks they came
 * in config order. It confirms the game has not started while the shown splash stays up, then
 * clicks the timer view and counts exactly one GAME_START among the bridge calls.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * The cold-start splash: the splash waterfall asks the configured networks' plugins in config order
 * (a Baidu splash among them); GDT has an ad, which shows on the home page and stays there when the
 * network asked after it answers "no ad"; its skip ends it and starts the game once.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theSplashWaterfallAsksEachNetworkInConfigOrderAndItsSkipStartsTheGameOnce() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        // The order of the four splash configs here is the order asserted for the requests below.
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-tt")
                .putConfig(app, channel, "1", "2", "1", "app-1", "splash-bd")
                .putConfig(app, channel, "1", "13", "5", "app-1", "splash-gdt")
                .putConfig(app, channel, "1", "32", "5", "app-1", "32001");
        // Each name replaces that network's plugin. Only the third one answers with an ad, and the
        // others pass requests on to their real plugins.
        for (String network : new String[]{"ToutiaoAd", "BdAd", "Gdt", "KuaiShouAd"}) {
            TestAdNetwork.register(network, network.equals("Gdt"));
        }

        Main main = SplashActTest.startHome().get();

        // Four requests show the waterfall kept going past the network that had an ad.
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.askedUnits().size() == 4));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("splash-tt", "splash-bd", "splash-gdt", "32001"), TestAdNetwork.askedUnits());
        // Kuaishou's "no ad", after GDT's splash showed, leaves the splash on screen until its skip
        assertFalse(TestAdNetwork.gameHeard("GAME_START"));
        // tv_timer is the splash's skip control on the home page. Clicking it ends the splash.
        main.findViewById(R.id.tv_timer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Counting instead of using gameHeard checks that GAME_START was sent exactly once, not
        // merely once or more.
        assertEquals(1, Cocos2dxLuaJavaBridge.getCalls().stream().filter(c -> String.join(" ", c).contains("GAME_START")).count());
    }
}
