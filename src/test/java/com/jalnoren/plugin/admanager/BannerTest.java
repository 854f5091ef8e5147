package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.admanager.logic.banner.CloseBannerActivity;
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView;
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
import org.robolectric.shadows.ShadowActivity;

/**
 * The home page's banner: after the start the ad manager shows the configured banner on the home page;
 * its close button opens the close-banner page, whose "VIP without ads" goes through the parental gate.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aBannerShowsOnTheHomePageAndItsCloseButtonGoesThroughTheGate() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "0")
                .putSwitch(app, channel, "thirdAd", "banner", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putSwitch(app, channel, "thirdAd", "closeBannerState", "1")
                .putConfig(app, channel, "17", "15", "1", "app-1", "banner-unit");
        TestAdNetwork network = TestAdNetwork.register(true);

        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Main main = Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup().get();

        assertTrue(TestAdNetwork.waitFor(() -> main.findViewById(R.id.adContentRl) != null
                && ((ViewGroup) main.findViewById(R.id.adContentRl)).getChildCount() > 0));
        assertTrue(((ViewGroup) main.findViewById(R.id.adContentRl)).getChildAt(0) instanceof StandardBannerView);
        assertEquals("banner-unit", network.requests.get(0).getAdUnitId());
        assertTrue(PlatformSystem.openProtocol("jalnoren://admedia/checkBanner", "1").contains("true"));

        main.findViewById(R.id.closeIv).performClick();
        ShadowActivity.IntentForResult close = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CloseBannerActivity.class.getName(), close.intent.getComponent().getClassName());
        CloseBannerActivity page = Robolectric.buildActivity(CloseBannerActivity.class, close.intent).setup().get();
        View vip = page.findViewById(R.id.vipLL);
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        assertTrue(page.isFinishing());
        ShadowActivity.IntentForResult gate = SplashActTest.nextStarted(App.get().getCurAct());
        assertNotNull(gate);
        assertTrue(gate.intent.getComponent().getClassName().contains(".verify.activity."));
    }
}
