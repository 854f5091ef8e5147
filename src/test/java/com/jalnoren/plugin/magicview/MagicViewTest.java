/*
 * Exercises the home page's companion animation, its campaign award and the parental gates of its
 * welcome and agreement buttons. Each test serves its own home data from HomePageRoutes and builds
 * a fresh Main. The animation tests wrap the SVGA callback with recordFrames to log the frames
 * stepped, then poll with idleUntil until a frame in a given range shows up. The gate test opens
 * gate forms by click or touch, closes or passes them, and uses pageOpenedAfter to hand each
 * form's result to Main and read which page Main starts next.
 */
package com.jalnoren.plugin.magicview;

import static org.junit.Assert.assertNull;
import com.jalnoren.app.ExtendC;
import com.jalnoren.plugin.magicview.common.MagicViewMessageBean;
import com.jalnoren.plugin.magicview.reward.overlay.CampaignAwardManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.utils.RxBus;
import java.io.File;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonParser;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.ProtocolCenter;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.jalnoren.plugin.parentcenter.ui.activity.ParentCenterActivity;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitlePortraitActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class MagicViewTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Up to 200 rounds of 50 ms real sleep and 100 ms looper time: about 10 s of wall clock and 20
     * s of looper time. It returns without failing on timeout, so callers assert afterwards.
     */
    private static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void theHomePageShowsTheCompanionFromTheServersDataAndATapPlaysIt() throws Exception {
        // accompany "1" with three segment lists: default covers frames 0-9, first_open 10-19 and
        // fixed 40-49. The ranges don't overlap, so a frame number tells which segment played.
        HomePageRoutes.serve(local.server).publishHomeData(JsonParser.parseString("{\"accompany\":\"1\",\"animations\":{"
                + "\"default\":[{\"animationName\":\"qiqi_pt_daiji\",\"startFrame\":0,\"endFrame\":9}],"
                + "\"first_open\":[{\"animationName\":\"qiqi_hello\",\"startFrame\":10,\"endFrame\":19}],"
                + "\"fixed\":[{\"animationName\":\"qiqi_tap\",\"startFrame\":40,\"endFrame\":49}]}}").getAsJsonObject());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        View container = main.findViewById(R.id.little_friends_container);
        SVGAImageView svga = main.findViewById(R.id.little_friends_svga_image_view);

        // The wait needs both the visible container and a running animation, which appear only
        // after the home data has arrived.
        idleUntil(() -> container.getVisibility() == View.VISIBLE && svga.isAnimating());
        assertEquals(View.VISIBLE, container.getVisibility());
        assertTrue(svga.isAnimating());

        // the tap plays the "fixed" segment (frames 40-49)
        List<Integer> frames = recordFrames(svga);
        main.findViewById(R.id.little_friends_svga_image_click_view).performClick();
        idleUntil(() -> frames.stream().anyMatch(f -> f >= 40 && f <= 49));
        assertTrue(frames.stream().anyMatch(f -> f >= 40 && f <= 49));
    }

    @Test
    public void aRecommendGiftWithNoAppToRecommendIsPlayedPast() throws Exception {
        // One default list holds an idle segment at 0-9, a gift segment with animationDesc 13gift
        // at 20-29, and a tap segment at 40-49. No app to recommend is served.
        HomePageRoutes.serve(local.server).publishHomeData(JsonParser.parseString("{\"accompany\":\"1\",\"animations\":{"
                + "\"default\":[{\"animationName\":\"qiqi_pt_daiji\",\"startFrame\":0,\"endFrame\":9},"
                + "{\"animationName\":\"qiqi_liwu1\",\"animationDesc\":\"13gift\",\"startFrame\":20,\"endFrame\":29},"
                + "{\"animationName\":\"qiqi_tap\",\"startFrame\":40,\"endFrame\":49}]}}").getAsJsonObject());
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        SVGAImageView svga = main.findViewById(R.id.little_friends_svga_image_view);
        // The callback must be set before recordFrames wraps it, or the wrapper would forward
        // every call to null.
        idleUntil(() -> svga.getCallback() != null && svga.isAnimating());

        // the default loop reaches the gift with no app to recommend and goes on to the next segment
        List<Integer> frames = recordFrames(svga);
        // A frame in 40-49 means the loop went on past the gift segment at 20-29.
        idleUntil(() -> frames.stream().anyMatch(f -> f >= 40 && f <= 49));
        assertTrue(frames.stream().anyMatch(f -> f >= 40 && f <= 49));
    }

    @Test
    public void aCampaignAwardIsShownAndClaimedOnce() throws Exception {
        // The ACTIVITY_INSPIRE_STATE switch is turned on before Main is built.
        SpUtil.putString(ExtendC.ExtendMediaSwitchStr.ACTIVITY_INSPIRE_STATE, "1");
        // The campaign offers award a1. routes.claims records each claimed award id.
        HomePageRoutes routes = HomePageRoutes.serve(local.server).runCampaign("2", "c2", "a1")
                .publishHomeData(JsonParser.parseString("{\"campaign_award\":\"1\"}").getAsJsonObject());
        Main main = Robolectric.buildActivity(Main.class).setup().get();

        // the award's icon is downloaded before the award becomes current
        CampaignAwardManager awards = CampaignAwardManager.getInstance();
        // Polls until an award is current; by then its image must already be a local file.
        idleUntil(() -> awards.getCurrentAward() != null);
        assertEquals("a1", awards.getCurrentAward().awardId);
        assertTrue(new File(awards.getCurrentAward().localImgPath).isFile());

        // the companion's award segment asks for the overlay, which shows the award and claims it
        RxBus.get().post("MAGIC_VIEW", new MagicViewMessageBean(15, ""));
        // The wait ends when a claim has reached the server and the manager has no current award
        // left.
        idleUntil(() -> !routes.claims.isEmpty() && awards.getCurrentAward() == null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.magic_view_award_background).getVisibility());
        assertEquals(java.util.Collections.singletonList("a1"), routes.claims);
        // the claimed award is not offered again
        awards.receiveAward();
        Thread.sleep(300);
        assertNull(awards.getCurrentAward());
        assertEquals(java.util.Collections.singletonList("a1"), routes.claims);
    }

    /** Wraps the companion's callback so that each frame it steps through is also recorded. */
    private static List<Integer> recordFrames(SVGAImageView svga) {
        // The existing callback must be non-null. Every call is forwarded to it, so the companion
        // goes on working as before.
        SVGACallback companion = svga.getCallback();
        // A copy-on-write list lets the wait conditions stream over it while frames are added.
        List<Integer> frames = new CopyOnWriteArrayList<>();
        svga.setCallback(new SVGACallback() {
            public void onPause() { companion.onPause(); }
            public void onFinished() { companion.onFinished(); }
            public void onRepeat() { companion.onRepeat(); }
            public void onStep(int frame, double percentage) {
                frames.add(frame);
                companion.onStep(frame, percentage);
            }
        });
        return frames;
    }

    /** The home page hears how the gate's form ended, as Android hands a form's result back to it. */
    private static String pageOpenedAfter(Main main, Activity form) {
        // Cleared first, so any activity returned next was started by this result and not earlier.
        Shadows.shadowOf(main).clearNextStartedActivities();
        // The form's own intent and result code are handed to Main, with null data.
        Shadows.shadowOf(main).receiveResult(form.getIntent(), Shadows.shadowOf(form).getResultCode(), null);
        Intent next = Shadows.shadowOf(main).getNextStartedActivity();
        // Null means Main started nothing for this result.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void aPassedGateOfTheWelcomeButtonOpensTheParentCentreAndOfTheAgreementTheAgreementPage() throws Exception {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // the agreement page shows the privacy agreement that the SDKs' start downloads
        ProtocolCenter.serve(local.server).publish("1", "7", "2026-01-01", "<html>privacy v7</html>");
        // A trailing slash is stripped from the common base URL.
        ApiManager.commonBaseUrl = BBNetWorkHelper.getCommonBaseUrl().replaceAll("/$", "");
        AppModuleManager.get().initSDK();
        // Main is only built once the privacy agreement from ProtocolCenter counts as updated.
        idleUntil(() -> AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        View welcome = main.findViewById(R.id.magic_view_welcome);

        // a closed gate opens nothing
        ParentalGateTest.afterTheClickInterval();
        // An ACTION_UP at (0, 0), with down time, event time and meta state all 0, goes to the
        // welcome button.
        welcome.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        InLandMultiVerifyActivity closed = ParentalGateTest.openedForm(InLandMultiVerifyActivity.class);
        // The close button ends the form without passing the gate.
        closed.findViewById(com.ralbetec.jalnoren.verify.R.id.close).performClick();
        assertNull(pageOpenedAfter(main, closed));

        ParentalGateTest.afterTheClickInterval();
        welcome.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        InLandMultiVerifyActivity passed = ParentalGateTest.openedForm(InLandMultiVerifyActivity.class);
        ParentalGateTest.enterProduct(passed);
        // The form has to finish before its result code is handed back to Main.
        idleUntil(passed::isFinishing);
        assertEquals(ParentCenterActivity.class.getName(), pageOpenedAfter(main, passed));

        // Main is a landscape screen, so the agreement opens behind the gate (in the orientation of Robolectric's screen)
        ParentalGateTest.afterTheClickInterval();
        main.findViewById(R.id.magic_view_agreement).performClick();
        MultiVerifyActivity agreement = ParentalGateTest.openedForm(MultiVerifyActivity.class);
        // Unlike the welcome gate, the agreement opens a MultiVerifyActivity and is passed with
        // pick(form, true).
        ParentalGateTest.pick(agreement, true);
        idleUntil(agreement::isFinishing);
        assertEquals(AgreementTitlePortraitActivity.class.getName(), pageOpenedAfter(main, agreement));
    }
}
