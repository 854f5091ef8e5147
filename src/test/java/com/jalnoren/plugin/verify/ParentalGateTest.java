/*
 * Reaches the verify forms the way callers do: through VerifyPao or a guarded game route. The
 * helpers are public static so the puzzle and video tests reuse them. openedForm takes the
 * activity the gate started for result from the current screen and builds it. pick and
 * enterProduct read the form's view model to find the right answer. afterTheClickInterval must run
 * before each new gate, or the gate opens nothing.
 */
package com.jalnoren.plugin.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.listeners.VerifyListener;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;
import com.ralbetec.jalnoren.verify.activity.multi.inland.InLandMultiVerifyActivity;
import com.ralbetec.jalnoren.verify.config.VerifyThrottle;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The parental gate as callers reach it through VerifyPao: the verify plugin opens the form of the
 * verify type, and the caller's listener hears how it ended.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentalGateTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Records callbacks in order as words, so tests compare whole lists; isOvertime is dropped, so
     * every failure looks the same.
     */
    public static final class Outcome implements VerifyListener {
        public final List<String> results = new ArrayList<>();

        @Override
        public void verifySuccessful() {
            results.add("success");
        }

        @Override
        public void verifyFailure(boolean isOvertime) {
            results.add("failure");
        }
    }

    static void idle(long millis) {
        // Moves the main looper's clock forward and runs what falls due, letting the form's
        // delayed answer handling finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The form that the gate opened over the current screen. */
    public static <T extends Activity> T openedForm(Class<T> type) throws InterruptedException {
        // Takes the next started-for-result intent from the current activity and builds the form
        // from that same intent, so its extras carry over.
        ShadowActivity.IntentForResult started = SplashActTest.nextStarted(App.get().getCurAct());
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    private static int product(MultiVerifyActivity form) {
        int[] question = form.viewModel.getQuestionLiveData().getValue();
        // The first two numbers of the question are multiplied; for example, [6, 7] gives 42.
        return question[0] * question[1];
    }

    /** Taps the option that is (or, for right == false, is not) the product. */
    public static void pick(MultiVerifyActivity form, boolean right) {
        int[] options = form.viewModel.getResultLiveData().getValue();
        int[] layouts = {R.id.result1_layout, R.id.result2_layout, R.id.result3_layout,
                R.id.result4_layout, R.id.result5_layout, R.id.result6_layout};
        // Options and layouts share one order, and the first option whose match with the product
        // equals right is tapped. For example, with a product of 42 and options [12, 42, …], right
        // taps index 1 and wrong taps index 0. If no option qualifies, nothing is tapped.
        for (int i = 0; i < 6; i++) {
            if ((options[i] == product(form)) == right) {
                form.findViewById(layouts[i]).performClick();
                idle(400);
                return;
            }
        }
    }

    /** Sounds of the forms play (Robolectric's players know no media of their own). */
    @Before
    public void mediaPlays() {
        // Every sound reports a 100 ms duration, so the forms' sounds end quickly.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    /** The gate opens a form at most once in 800 ms of the clock. */
    public static void afterTheClickInterval() throws InterruptedException {
        // Sleeps in real time rather than idling the looper, 50 ms past the 800 ms interval.
        Thread.sleep(850);
    }

    /** Keys the product of the keypad form's question in, digit by digit. */
    public static void enterProduct(InLandMultiVerifyActivity form) {
        // Idles first so the form's question is in the view model before it is read.
        idle(600);
        int[] question = form.viewModel.getQuestionLiveData().getValue();
        int product = question[0] * question[1];
        int[] keys = {R.id.number0_layout, R.id.number1_layout, R.id.number2_layout, R.id.number3_layout, R.id.number4_layout,
                R.id.number5_layout, R.id.number6_layout, R.id.number7_layout, R.id.number8_layout, R.id.number9_layout};
        // Assumes a two-digit product: 7 × 8 = 56 presses 5 then 6. A one-digit product presses 0
        // first, and 100 or more gives an index past 9.
        form.findViewById(keys[product / 10]).performClick();
        form.findViewById(keys[product % 10]).performClick();
    }

    @Test
    public void aGuardedLinkOfTheGameOpensOnlyThroughTheGate() throws Exception {
        SplashActTest.startHome();
        afterTheClickInterval();
        PlatformSystem.openProtocol("jalnoren://system/openWebView?{\"url\":\"https://example.org/parents\","
                + "\"parentCheck\":{\"type\":\"1\"}}", "1");

        // Type 1 in parentCheck opens the multiple-choice form.
        MultiVerifyActivity form = openedForm(MultiVerifyActivity.class);
        pick(form, true);
        idle(600);
        assertTrue(form.isFinishing());
        // The web page is started by the form itself, and only after the right answer.
        assertEquals("https://example.org/parents", shadowOf(form).getNextStartedActivity().getStringExtra("URL_KEY"));
    }

    @Test
    public void wrongAnswersLockTheGateUntilTheLockTimeHasPassed() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        // The lock is shortened to 3000 ms so the test can wait it out.
        VerifyThrottle.getInstance().setLockDuration(3000);
        Outcome outcome = new Outcome();
        afterTheClickInterval();
        VerifyPao.showVerify(1, 8102, "退出", outcome);
        MultiVerifyActivity form = openedForm(MultiVerifyActivity.class);
        pick(form, false);
        pick(form, false);
        // Two wrong answers report nothing, and the third reports the failure.
        assertEquals(List.of(), outcome.results);
        pick(form, false);
        idle(600);
        assertEquals(List.of("failure"), outcome.results);

        // locked: no form opens, the caller hears a failure
        afterTheClickInterval();
        Outcome locked = new Outcome();
        VerifyPao.showVerify(1, 8102, "退出", locked);
        idle(600);
        assertEquals(List.of("failure"), locked.results);
        // The locked gate starts no form from the current screen.
        assertNull(shadowOf(App.get().getCurAct()).getNextStartedActivityForResult());

        // The lock runs on real time, and at least 3850 ms of real sleep have passed since the
        // third wrong answer.
        Thread.sleep(3000);
        Outcome later = new Outcome();
        VerifyPao.showVerify(1, 8102, "退出", later);
        pick(openedForm(MultiVerifyActivity.class), true);
        idle(600);
        assertEquals(List.of("success"), later.results);
    }

    @Test
    public void theKeypadFormTakesTheProductDigitByDigit() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        Outcome outcome = new Outcome();
        afterTheClickInterval();
        // Type 2 opens the keypad form.
        VerifyPao.showVerify(2, 8404, "家长中心", outcome);
        enterProduct(openedForm(InLandMultiVerifyActivity.class));
        // The result reaches the listener only after this second of looper time.
        idle(1000);
        assertEquals(List.of("success"), outcome.results);
    }
}
