/*
 * Holds one long scenario and one short one. The long test puts the splash on a network that is
 * not replaced and the banner on the single registered network, then waits for the banner view
 * inside adContentRl. It advances the looper clock past the refresh time, first while paused and
 * then after resume. It then drives the close page twice, through the VIP row and then through its
 * close text, and feeds the page's result back to the home page. The short test builds the close
 * page alone and cancels a touch on VIP.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.admanager.logic.banner.CloseBannerActivity;
import com.jalnoren.plugin.thirdadshower.banner.StandardBannerView;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;

/**
 * The home page's banner: after the start (the splash's network has no ad, so the game starts) the ad manager shows the configured banner on the home page;
 * while the home page is paused the banner asks for no new ad; its close button opens the close-banner
 * page, whose "VIP without ads" goes through the parental gate and whose "I don't like this ad" removes
 * the banner, which then asks for no new ad.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aBannerShowsOnTheHomePagePausesWithItAndClosesThroughItsPage() throws Exception {
        String app = App.get().packName;
        String channel = App.get().channel;
        AdConfigRoutes.register(local.server)
                .putSwitch(app, channel, "thirdAd", "startUp", "1")
                .putSwitch(app, channel, "thirdAd", "banner", "1")
                .putSwitch(app, channel, "thirdAd", "netWork", "2")
                .putSwitch(app, channel, "thirdAd", "closeBannerState", "1")
                .putConfig(app, channel, "1", "13", "5", "app-1", "splash-gdt")
                .putConfig(app, channel, "17", "15", "5", "app-1", "banner-unit");
        TestAdNetwork.register("ToutiaoAd", true);

        ActivityController<Main> home = SplashActTest.startHome();
        Main main = home.get();

        // The null check is needed because adContentRl may not be in the layout until the ad
        // manager adds it.
        assertTrue(TestAdNetwork.waitFor(() -> main.findViewById(R.id.adContentRl) != null
                && ((ViewGroup) main.findViewById(R.id.adContentRl)).getChildCount() > 0));
        assertTrue(((ViewGroup) main.findViewById(R.id.adContentRl)).getChildAt(0) instanceof StandardBannerView);
        // Only the banner unit reached the replaced network, so the splash request never came
        // through it.
        assertEquals(Collections.singletonList("banner-unit"), TestAdNetwork.askedUnits());
        // The game-facing check goes through the same protocol entry as the routes, and only a
        // "true" somewhere in the answer is checked.
        assertTrue(PlatformSystem.openProtocol("jalnoren://admedia/checkBanner", "1").contains("true"));

        // the next ad is due 30 s after the banner showed: not while the home page is paused
        home.pause();
        // Moves the main looper clock 31 s, which runs anything due in that span. With the page
        // paused, a second request must not come.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        // waitFor returning false means about five more seconds passed with still only one
        // request.
        assertFalse(TestAdNetwork.waitFor(() -> TestAdNetwork.requests.size() > 1));
        home.resume();
        // After resume, the same 31 s advance must bring the second request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(TestAdNetwork.waitFor(() -> TestAdNetwork.requests.size() > 1));

        main.findViewById(R.id.closeIv).performClick();
        ShadowActivity.IntentForResult close = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CloseBannerActivity.class.getName(), close.intent.getComponent().getClassName());
        CloseBannerActivity page = Robolectric.buildActivity(CloseBannerActivity.class, close.intent).setup().get();
        View vip = page.findViewById(R.id.vipLL);
        // A down then an up touch on the VIP row makes a full press. Events built with zero times
        // and coordinates are enough. The second test sends cancel instead of up.
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));

        assertTrue(page.isFinishing());
        // The gate is looked for on the app's current activity, and only the .verify.activity.
        // package part of its class name is checked.
        ShadowActivity.IntentForResult gate = SplashActTest.nextStarted(App.get().getCurAct());
        assertNotNull(gate);
        assertTrue(gate.intent.getComponent().getClassName().contains(".verify.activity."));

        main.findViewById(R.id.closeIv).performClick();
        close = shadowOf(main).getNextStartedActivityForResult();
        page = Robolectric.buildActivity(CloseBannerActivity.class, close.intent).setup().get();
        page.findViewById(R.id.closeBannerTv).performClick();
        assertTrue(page.isFinishing());
        // Robolectric does not deliver a result by itself, so the close page's result code is
        // handed to the home page here, which then removes the banner container.
        shadowOf(main).receiveResult(close.intent, shadowOf(page).getResultCode(), null);
        assertTrue(TestAdNetwork.waitFor(() -> main.findViewById(R.id.adContentRl) == null));
        // the removed banner asks for no more ads (its next one was due within 30 s)
        int asked = TestAdNetwork.requests.size();
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertFalse(TestAdNetwork.waitFor(() -> TestAdNetwork.requests.size() > asked));
    }

    @Test
    public void aCancelledTouchOnVipOpensNoGateAndKeepsTheClosePage() throws Exception {
        // Built without an intent. Touching VIP and then cancelling must start nothing and leave
        // the page open.
        CloseBannerActivity page = Robolectric.buildActivity(CloseBannerActivity.class).setup().get();
        View vip = page.findViewById(R.id.vipLL);
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        vip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 0, 0, 0));

        assertFalse(page.isFinishing());
        assertNull(SplashActTest.nextStarted(App.get().getCurAct()));
    }
}
