/*
 * Checks each ad network plugin against the ad manager. A splash config of each advertiser type
 * must resolve to that network's plugin. Running a one-item splash waterfall must then end in
 * exactly one polling failure and one listener error, because no network has an ad to give here.
 * An unsupported format must be rejected by the plugin and give no implementation at all.
 */
package com.jalnoren.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.ad.BBADResponse;
import com.jalnoren.ad.BBADSplashActionListener;
import com.jalnoren.ad.IADPollingRequestListener;
import com.jalnoren.bean.AdConfigItemBean;
import com.jalnoren.plugin.admanager.logic.banner.listener.SplashAdLoader;
import com.jalnoren.plugin.admanager.logic.banner.polling.BannerPriorityPolling;
import com.jalnoren.plugin.bdad.PluginBdAd;
import com.jalnoren.plugin.gdt.PluginGdt;
import com.jalnoren.plugin.kuaishouad.PluginKuaiShouAd;
import com.jalnoren.plugin.toutiaoad.PluginToutiaoAd;
import com.jalnoren.plugins.interfaces.IAdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each ad network's plugin, listed in the manifest, answers the ad manager: ThirdAdUtil finds it by
 * the config's advertiser type, and the SDK's "no ad" reaches the waterfall as a failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdAdPluginsTest {

    /** advertiser type of each network and its plugin */
    private static final Object[][] NETWORKS = {
            {"15", PluginToutiaoAd.class},
            {"2", PluginBdAd.class},
            {"13", PluginGdt.class},
            {"32", PluginKuaiShouAd.class},
    };

    /**
     * Builds a config with the given type and format and fixed other fields, placed at position
     * "1".
     */
    private static AdConfigItemBean splash(String advertiserType, String format) {
        AdConfigItemBean bean = new AdConfigItemBean(advertiserType, format, "1002", "1001", "");
        bean.setAdPosition("1");
        return bean;
    }

    @Test
    public void aSplashOfEachNetworkReachesItsPluginAndItsNoAdFailsTheWaterfall() {
        // the ad server's switches: splash ads on, third-party ads allowed on mobile data
        SpUtil.putString("thirdad_startup_state", "1");
        SpUtil.putString("thirdad_network_state", "2");
        for (Object[] network : NETWORKS) {
            AdConfigItemBean bean = splash((String) network[0], "5");
            IAdRequest plugin = ThirdAdUtil.Companion.getAdImpl(bean);
            // The message names the type and the plugin found if the class does not match.
            assertTrue(network[0] + " -> " + plugin, ((Class<?>) network[1]).isInstance(plugin));

            // Fresh lists for each network keep one network's results out of the next one's
            // checks.
            List<String> errors = new ArrayList<>();
            List<String> results = new ArrayList<>();
            // Each network gets its own waterfall and polling names.
            SplashAdLoader waterfall = new SplashAdLoader("splash-" + network[0]);
            waterfall.setListener(new BBADSplashActionListener() {
                @Override
                public void onADDismiss() {
                }

                @Override
                public void onADPass() {
                }

                @Override
                public void onADClick() {
                }

                @Override
                public void onADError(String msg) {
                    // Only errors are counted; dismiss, pass and click must not occur for a failed
                    // ad.
                    errors.add(msg);
                }
            });
            BannerPriorityPolling polling = new BannerPriorityPolling("splash-" + network[0]);
            polling.setListener(new IADPollingRequestListener() {
                @Override
                public void onSucceed(BBADResponse response) {
                    results.add("succeed");
                }

                @Override
                public void onFail() {
                    results.add("fail");
                }
            });
            // With a one-item list, the single plugin's no-ad ends the waterfall.
            waterfall.init(Collections.singletonList(bean), polling, 10L);
            waterfall.startLoad();
            // Runs the posted callbacks so the failure reaches both listeners before the checks.
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(network[0].toString(), Collections.singletonList("fail"), results);
            assertEquals(1, errors.size());
            // This waterfall is ended before the next network builds its own.
            waterfall.finishStrategy();
        }
    }

    @Test
    public void anUnsupportedFormatIsNotSupported() {
        for (Object[] network : NETWORKS) {
            AdConfigItemBean bean = splash((String) network[0], "11");
            // The plugin is looked up by name, not through getAdImpl, so its own support check can
            // be asked directly.
            IAdRequest plugin = (IAdRequest) PluginUtil.getPlugin(ThirdAdUtil.Companion.getPluginNameByAdType((String) network[0]));
            assertFalse(network[0].toString(), plugin.isAdSupport(bean));
            // getAdImpl gives nothing for a config the plugin does not support.
            assertNull(ThirdAdUtil.Companion.getAdImpl(bean));
        }
    }
}
