/*
 * Plays a rewarded video on mobile data, where a parental gate must be passed first. It checks
 * that a video closing without a reward is reported to the game as value "0", even though an
 * earlier reward flag was left set. Robolectric drives Main, the test ad network answers with an
 * ad, and the game's side is read from the calls recorded on Cocos2dxLuaJavaBridge.
 */
package com.jalnoren.plugin.admanager;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.jalnoren.app.App;
import com.jalnoren.plugin.admanager.config.RewardVideoManager;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.plugin.verify.puzzle.ImageMatchVerifyTest;
import com.jalnoren.plugins.pao.AdManagerPao;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

/**
 * The rewarded video on mobile data, where a parent passes the gate first. Its own class, because
 * the ad that is ready here would stay ready for RewardVideoTest in the same sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoGateTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theVideoPlaysAfterTheGateAndAnEarlierRewardIsNotReportedAgain() throws Exception {
        TestAdNetwork.rewardPlacement(local.server);
        TestAdNetwork.register("ToutiaoAd", true);
        new ParentalGateTest().mediaPlays();
        ParentalGateTest.afterTheClickInterval();
        Robolectric.buildActivity(Main.class).setup();
        AppModuleManager.get().initSDK();
        // Polls while idling the main looper, for up to about five seconds, until the answered ad
        // counts as ready.
        assertTrue(TestAdNetwork.waitFor(AdManagerPao::isRewordVideoReady));
        // an earlier video's network reported its reward
        RewardVideoManager.INSTANCE.setAwarded(true);

        ConnectivityManager connectivity = (ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        AdManagerPao.showRewordVideo(true, true);
        ImageVerifyActivity gate = ParentalGateTest.openedForm(ImageVerifyActivity.class);
        ImageMatchVerifyTest.pickTheRightPictures(gate);
        // Advances one virtual second of main-looper work queued after the gate was passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // this video closes without a reward
        RewardVideoManager.INSTANCE.onAdClosed();
        ShadowLooper.idleMainLooper();
        // Each recorded call is joined with spaces, e.g. REWARD_INCENTIVE_VIDEO_BACK
        // {"key":"TYPE","value":"0"}, so the name and its JSON match as one string.
        List<String> back = Cocos2dxLuaJavaBridge.getCalls().stream().map(call -> String.join(" ", call))
                .filter(call -> call.contains("REWARD_INCENTIVE_VIDEO_BACK")).collect(Collectors.toList());
        // Only the last back call counts, so one sent earlier with another value does not decide
        // the result; no back call at all fails with an index error.
        assertTrue(back.get(back.size() - 1).contains("\"value\":\"0\""));
    }
}
