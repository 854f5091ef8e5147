/*
 * Drives the rest timer end to end: the app is started from the splash screen, and the main
 * looper's clock is advanced to play. The server's rest settings are then checked against the rest
 * screens the timer opens. setUp resets the shared TimerSystem singleton and turns the rest switch
 * on, so each test counts play from zero. The helpers have a fixed order: clockAt sets the time of
 * day before startApp, and play then moves time forward. nextRest drains every activity started
 * since its last call.
 */
package com.jalnoren.plugin.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.parentcenter.rest.time.RestTimeLoader;
import com.jalnoren.plugin.rest.R;
import com.jalnoren.plugin.rest.activity.RestActivity;
import com.jalnoren.plugin.rest.manager.RecommendStoryManager;
import com.jalnoren.plugin.timer.core.TimerSystem;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.RestRoutes;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashAct;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.baseservice.rest.RestTimeHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

/**
 * The rest timer from the app's start against the stand-in server: the time of day and the timer's
 * seconds are Robolectric's clock (the timer's own packages are instrumented so that their
 * System.currentTimeMillis reads it), which the tests move forward.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.jalnoren.plugin.timer", "com.jalnoren.utils.TimeUtil", "com.jalnoren.utils.DateUtil"})
public class RestTimerTest {

    // Registers the rest routes in setUp; it must be in place before any route or startApp call.
    @Rule
    public LocalServer local = new LocalServer();

    private RestRoutes rest;
    private TimeZone zone;

    @Before
    public void setUp() {
        // The default zone is JVM-wide, so it is saved here and restored in tearDown for later
        // tests in the same process.
        zone = TimeZone.getDefault();
        // In UTC, an uptime of exactly hour × 3,600,000 ms reads as hh:00 on the first day, which
        // is what clockAt relies on.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // The server's defaults are one minute of play and one of rest; the first test's night
        // check at 22:00 falls outside the 07:00–21:00 pair and waits until 07:00.
        rest = RestRoutes.register(local.server)
                .setDefaultRestTime("1", "1", "07:00", "21:00")
                .addTip("1", "Drink some water")
                .addStory("s1", "The sleepy bear");
        // Every media source reports a 1000 ms duration, so players the app prepares during play
        // can complete.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // TimerSystem is a singleton that outlives a test, so its used time and download flag are
        // cleared for each test.
        TimerSystem.getInstance().resetUseTime();
        TimerSystem.getInstance().downloadStarted = false;
        // The rest switch is turned on for every test; the last test turns it off.
        route("resttime/setRestSwitch?{\"enable\":true}");
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    // The protocol's string reply is returned, and tests only search it with contains.
    private static String route(String route) {
        return PlatformSystem.openProtocol("jalnoren://" + route, "1");
    }

    /** Moves the clock to hh:00 of the first day. */
    private static void clockAt(int hour) {
        // The move is to an absolute time: for example, at uptime 100 ms, clockAt(12) advances by
        // 43,199,900 ms and uptime ends at exactly 43,200,000.
        ShadowSystemClock.advanceBy(Duration.ofMillis(hour * 3600_000L - SystemClock.uptimeMillis()));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls up to 250 times, running due main-looper tasks and then sleeping 20 ms of real
        // time, so replies from background threads get posted back. After about five seconds the
        // assertion below fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static Intent nextRest() {
        Intent intent;
        Intent rest = null;
        // Drains the whole started-activity queue and keeps the last RestActivity intent, or null
        // if there is none. Intents from earlier steps can therefore never satisfy a later check.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (RestActivity.class.getName().equals(intent.getComponent().getClassName())) {
                rest = intent;
            }
        }
        return rest;
    }

    /** The app started from the launcher, through the agreement (already accepted) to Main. */
    private static ActivityController<Main> startApp() throws InterruptedException {
        // With the agreement already accepted, the splash screen goes straight on to start Main.
        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Intent main = SplashActTest.nextStarted(splash).intent;
        // the plugins start once a process (afterSDKInit loads the defaults only in the first test)
        RestTimeLoader.INSTANCE.loadRestTime();
        // "1" is the server's default play minute, so this waits until the loader's reply has
        // reached the helper.
        waitFor(() -> "1".equals(RestTimeHelper.INSTANCE.getDailyUseTime()));
        // Main is built from the splash screen's own intent, so it gets the extras the splash
        // screen passed.
        return Robolectric.buildActivity(Main.class, main).setup();
    }

    private static void play(int seconds) {
        // Advances the looper clock and runs every task that becomes due, so the timer's
        // per-second ticks run one by one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void theAllowedTimeEndsInTheRestScreenWithTipsAndStoryAndTheTimerStartsAgainAfterTheRest() throws Exception {
        clockAt(12);
        App.writeSDCard = true;
        // The active network is set to connected Wi-Fi before the app starts.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        // the ad switch of the rest story, as the ad manager keeps it from the server
        SpUtil.putString("rest_story_state", "1");

        ActivityController<Main> main = startApp();
        // the app told the server the child's rest times (the server's defaults: 1 minute of play, 1 of rest)
        waitFor(() -> !rest.postedRestTimes.isEmpty());
        assertEquals("1", rest.postedRestTimes.get(0).get("useTime").getAsString());
        // the timer's first second fetched the recommended story (a debug build does it at once)
        File story = new File(RecommendStoryManager.INSTANCE.getAudioDir() + "s1_1.mp3");
        waitFor(story::exists);

        // 58 s is still under the 60 s allowance; two more seconds reach it and open the rest
        // screen.
        play(58);
        assertNull(nextRest());
        play(2);
        Intent restIntent = nextRest();
        assertNotNull(restIntent);

        // Main is paused before the rest screen is built, as it is when the rest screen covers it.
        main.pause();
        ActivityController<RestActivity> restScreen = Robolectric.buildActivity(RestActivity.class, restIntent).setup();
        RestActivity screen = restScreen.get();
        assertTrue(((TextView) screen.findViewById(R.id.tv_rest_tips)).getText().toString().contains("Drink some water"));
        assertEquals("The sleepy bear", ((TextView) screen.findViewById(R.id.tv_rest_story)).getText().toString());
        // the minute of rest began a second ago
        assertEquals("00:59", ((TextView) screen.findViewById(R.id.tv_rest_time)).getText().toString());

        // the minute of rest passes: the screen closes, and play is counted again until the next rest
        play(60);
        // The rest screen closes on its own once its minute is over.
        assertTrue(screen.isFinishing());
        restScreen.pause().stop().destroy();
        main.resume();
        // The same 58 + 2 pattern shows that play is counted from zero again after the rest.
        play(58);
        assertNull(nextRest());
        play(2);
        assertNotNull(nextRest());
    }

    @Test
    public void insideTheNightWindowPlayIsBlockedUntilWakeUpTime() throws Exception {
        // 22:00 is after the 21:00 end of the day window.
        clockAt(22);
        route("resttime/setEnableNightRest?{\"enable\":true}");
        assertTrue(route("resttime/nightRestSwitch").contains("true"));
        assertTrue(route("resttime/isSleepTime").contains("true"));

        ActivityController<Main> main = startApp();
        play(1);
        Intent restIntent = nextRest();
        assertNotNull(restIntent);
        main.pause();
        RestActivity screen = Robolectric.buildActivity(RestActivity.class, restIntent).setup().get();
        // the night rest lasts until 07:00, nine hours from the start of play a second ago
        assertEquals("539:59", ((TextView) screen.findViewById(R.id.tv_rest_time)).getText().toString());
        screen.onBackPressed();
        // Back does not close the night rest screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void theRouteThatTurnsTheTimerOffStopsTheRests() throws Exception {
        clockAt(12);
        ActivityController<Main> main = startApp();
        // The switch is turned off after startApp, so it is the running timer that stops.
        route("resttime/setRestSwitch?{\"enable\":false}");
        // 120 s covers two full play allowances, and no rest screen is started.
        play(120);
        assertNull(nextRest());
        assertFalse(route("resttime/isSleepTime").contains("true"));
    }
}
