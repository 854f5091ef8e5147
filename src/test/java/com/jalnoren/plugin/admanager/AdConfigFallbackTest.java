/*
 * Starts the SDKs against a server that holds only a switch entry. It waits until the first splash
 * placement carries the default unit id. It then checks that the ad manager reports its config
 * ready and that the first banner placement holds the default banner unit.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.banner.AdManager;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Beside {@link AdConfigTest} (its own class: the ad API client keeps the first server it was given):
 * when the config request fails, the placements get the defaults shipped in the assets (biap_addata.json),
 * and the default banner is one that its network's plugin supports.
 */
@RunWith(RobolectricTestRunner.class)
public class AdConfigFallbackTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theServerFailingFallsBackToTheAssetsDefaults() throws Exception {
        // the server holds switches but no ad config for this app: it answers the config with a failure
        AdConfigRoutes.register(local.server).putSwitch(App.get().packName, App.get().channel, "thirdAd", "startUp", "1");

        AppModuleManager.get().initSDK();

        // waitFor idles the main looper while it polls, so results delivered there reach the ad
        // manager. firstSplashUnit returns null until a non-empty splash list exists.
        assertTrue(TestAdNetwork.waitFor(() -> "default-splash".equals(firstSplashUnit())));
        assertTrue(AdManager.getInstance().isConfigReady());
        assertEquals("default-banner", AdManager.getInstance().getBannerAdList().get(0).getAdUnitId());
    }

    /**
     * A null or empty list gives null instead of throwing, so the poll can run before any config
     * has arrived.
     */
    private static String firstSplashUnit() {
        List<AdConfigItemBean> splash = AdManager.getInstance().getSplashAdList();
        return splash == null || splash.isEmpty() ? null : splash.get(0).getAdUnitId();
    }
}
