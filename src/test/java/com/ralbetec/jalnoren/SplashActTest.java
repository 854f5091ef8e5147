/*
 * Robolectric tests of a launcher start. SplashAct checks the stored agreement flag and either
 * starts the agreement screen for a result first or goes straight to Main. An accepted agreement
 * continues to Main, while a refusal finishes the activity and kills the process. Link and
 * launch-parameter intents are passed on unchanged, and a link is later read back through a
 * platform route. nextStarted and startHome are public so that other tests drive the same start
 * sequence.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;

import com.google.gson.JsonParser;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationPortraitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;

/**
 * The app started from its launcher: agreement on a first launch, then Main with the game.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    /**
     * Runs the main looper until the activity starts another one (the start movie's cache frame is made
     * on a background thread first).
     */
    public static ShadowActivity.IntentForResult nextStarted(Activity activity) throws InterruptedException {
        // Each round advances the main looper's clock by 20 ms and runs what is due, then sleeps
        // 20 ms of real time so the background thread can progress. That gives at most 100 rounds,
        // about 2 s of real sleep.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Taking the next started activity removes it from the shadow's list, so repeated
            // calls step through the starts in order.
            ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
            if (started != null) {
                return started;
            }
            Thread.sleep(20);
        }
        // Null when nothing started within the rounds; a caller that reads .intent from it then
        // fails with a NullPointerException.
        return null;
    }

    /** The launcher start with the agreement already accepted: SplashAct, then the home page (Main) it starts. */
    public static ActivityController<Main> startHome() throws InterruptedException {
        // A stored acceptance skips the agreement, so the first activity SplashAct starts is Main.
        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        // Main is built with the exact intent SplashAct started, so its extras reach the home
        // page.
        return Robolectric.buildActivity(Main.class, nextStarted(splash).intent).setup();
    }

    private static void assertMainHostsTheGame(Intent intent) {
        // The target class is checked before building, so a start of the wrong screen fails here
        // rather than inside Main.
        assertEquals(Main.class.getName(), intent.getComponent().getClassName());
        Main main = Robolectric.buildActivity(Main.class, intent).setup().get();
        assertTrue(MainTest.containsGameView(main));
    }

    @Test
    public void firstLaunchShowsTheAgreementAndAcceptingReachesMain() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ShadowActivity.IntentForResult agreement = nextStarted(splash);
        assertEquals(10010, agreement.requestCode);
        assertEquals(AgreementConfirmationPortraitActivity.class.getName(), agreement.intent.getComponent().getClassName());

        // Delivers onActivityResult to SplashAct as if the agreement screen had returned
        // RESULT_OK.
        shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_OK, null);
        assertMainHostsTheGame(nextStarted(splash).intent);
    }

    @Test
    public void refusingTheAgreementEndsTheApp() throws Exception {
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        ShadowActivity.IntentForResult agreement = nextStarted(splash);
        shadowOf(splash).receiveResult(agreement.intent, Activity.RESULT_CANCELED, null);
        assertTrue(splash.isFinishing());
        // ShadowProcess only records the kill, so the JVM running the tests keeps going.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aSecondLaunchGoesStraightToMain() throws Exception {
        SplashAct first = Robolectric.buildActivity(SplashAct.class).setup().get();
        // The first start is the agreement, which is accepted at once; the following nextStarted
        // consumes the start of Main.
        shadowOf(first).receiveResult(nextStarted(first).intent, Activity.RESULT_OK, null);
        nextStarted(first);
        first.finish();

        // The acceptance stored by the first launch makes this launch start Main directly.
        SplashAct second = Robolectric.buildActivity(SplashAct.class).setup().get();
        assertMainHostsTheGame(nextStarted(second).intent);
    }

    @Test
    public void aLinkThatStartsTheAppIsRoutedOnceTheHomePageIsUp() throws Exception {
        SpUtil.putBoolean("privacy_agreement", true);
        String json = "{\"url\":\"jalnoren://game/shop\"}";
        // Uri.encode keeps the JSON's quotes and braces intact inside the query, and the handed-on
        // extra holds the JSON decoded again.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://com.jalnoren/push/openGame?" + Uri.encode(json)));
        // Resolving through the package manager proves the manifest's intent filter sends this
        // scheme to SplashAct.
        assertEquals(SplashAct.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, 0).activityInfo.name);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, link).setup().get();
        // the cold start goes on to Main and hands the link to the launcher, which opens it once the home page is up
        Intent main = shadowOf(splash).getNextStartedActivity();
        Intent launch = shadowOf(splash).getNextStartedActivity();
        assertEquals("jalnoren://push/openGame?" + json, launch.getStringExtra(SchemeManager.SCHEME_OPEN_URL));
        Robolectric.buildActivity(Main.class, main).setup();
        // The second SplashAct, built from the launcher intent, is the one that opens the link.
        Robolectric.buildActivity(SplashAct.class, launch).setup();
        // the open handler kept the link for the game, which reads it through the platform route
        String answer = PlatformSystem.openProtocol("jalnoren://platform/getSchemeUrlParams", "1");
        // The data field is a string that itself holds a JSON-quoted URL, so getAsString keeps the
        // surrounding quotes.
        assertEquals("\"jalnoren://game/shop\"", JsonParser.parseString(answer).getAsJsonObject().get("data").getAsString());
    }

    @Test
    public void aLinkWithAStrayPercentStillStartsTheAppAndIsHandedOn() throws Exception {
        SpUtil.putBoolean("privacy_agreement", true);
        String json = "{\"url\":\"jalnoren://game/shop?off=50%\"}";
        // The JSON is not encoded here, so "50%" reaches Uri.parse as a percent sign with nothing
        // after it, and the extra must still carry it unchanged.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("jalnoren://com.jalnoren/push/openGame?" + json));
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, link).setup().get();
        shadowOf(splash).getNextStartedActivity();
        Intent launch = shadowOf(splash).getNextStartedActivity();
        assertEquals("jalnoren://push/openGame?" + json, launch.getStringExtra(SchemeManager.SCHEME_OPEN_URL));
    }

    @Test
    public void launchParamsWithAStrayPercentAreKeptAsTheyCame() throws Exception {
        SpUtil.putBoolean("privacy_agreement", true);
        Intent launch = new Intent().putExtra("LAUNCH_APP_PARAMS", "from=shop&off=50%");
        SplashAct splash = Robolectric.buildActivity(SplashAct.class, launch).setup().get();
        // The stored value keeps the raw "50%" rather than a percent-decoded form.
        assertEquals("from=shop&off=50%", SpUtil.getString("LAUNCH_APP_PARAMS", null));
        assertMainHostsTheGame(nextStarted(splash).intent);
    }
}
