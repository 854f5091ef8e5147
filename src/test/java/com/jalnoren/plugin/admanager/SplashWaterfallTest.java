package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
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
 * The cold-start splash: the splash waterfall runs over the configured networks; when none has an ad
 * (no network plugin is in the app yet) it ends and the game starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashWaterfallTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aSplashWaterfallWithoutAnyAdEndsAndStartsTheGame() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putConfig(app, channel, "1", "15", "1", "app-1", "splash-tt")
                .putConfig(app, channel, "1", "13", "1", "app-1", "splash-gdt");

        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup();

        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.gameHeard("GAME_START")));
    }
}
