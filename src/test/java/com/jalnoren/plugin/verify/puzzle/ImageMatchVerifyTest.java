/*
 * Robolectric tests of the image puzzle that the parental gate opens, run against a local stub
 * server. Before each test the gate's media setup runs and the click interval passes; each test
 * then asks for a verification through VerifyPao and takes the opened ImageVerifyActivity. One
 * test checks the round's pictures against the two categories named in the prompt, then taps a
 * wrong picture and afterwards the right ones. The other checks that a title served by the stub
 * server is shown as the hint.
 */
package com.jalnoren.plugin.verify.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.plugin.verify.VerifyConstants;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.verify.manager.VerifyManager;
import com.jalnoren.plugins.pao.VerifyPao;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.VerifyRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.verify.R;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The image puzzle that the gate shows for verify type 3 and up (pay, ads, the video player).
 */
@RunWith(RobolectricTestRunner.class)
public class ImageMatchVerifyTest {

    @Rule
    public LocalServer local = new LocalServer();

    private final ParentalGateTest.Outcome outcome = new ParentalGateTest.Outcome();

    @Before
    public void mediaPlays() throws InterruptedException {
        new ParentalGateTest().mediaPlays();
        ParentalGateTest.afterTheClickInterval();
    }

    @Test
    public void thePuzzleAcceptsExactlyThePicturesOfTheNamedCategories() throws Exception {
        Robolectric.buildActivity(Main.class).setup();
        VerifyPao.showVerify(3, 8118, "购买", outcome);
        ImageVerifyActivity form = ParentalGateTest.openedForm(ImageVerifyActivity.class);

        // "请点击下图中所有的" + first + "和" + second
        String[] named = ((TextView) form.findViewById(R.id.tv_prompt)).getText().toString().substring(9).split("和");
        List<String> categories = Arrays.asList(VerifyConstants.CATEGORY_NAMES);
        // A copy, so that the comparison after the wrong tap is against this round even if the
        // game's list changes in place.
        List<Answer> answers = new ArrayList<>(form.game.answers);
        int wanted = 0;
        for (Answer answer : answers) {
            assertTrue(answer.getBitmap() != null);
            // Pictures are grouped seven per category in index order, so index 15 gives 15 / 7 =
            // 2, the third name in CATEGORY_NAMES.
            boolean ofNamed = answer.getIndex() / 7 == categories.indexOf(named[0]) || answer.getIndex() / 7 == categories.indexOf(named[1]);
            assertEquals(ofNamed, answer.isRight());
            wanted += ofNamed ? 1 : 0;
        }
        // Each round holds either two or three right pictures.
        assertTrue(wanted == 2 || wanted == 3);

        // a wrong picture: a new round, no result yet
        form.findViewById(VerifyConstants.ANSWER_VIEW_IDS[indexOf(answers, false)]).performClick();
        // A wrong tap swaps in a new set of answers rather than ending the gate.
        assertNotEquals(answers, form.game.answers);
        pickTheRightPictures(form);
        // Runs the main-looper tasks posted in the next second, which delivers the result to the
        // outcome.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Exactly one result, so the wrong tap reported nothing.
        assertEquals(Arrays.asList("success"), outcome.results);
    }

    @Test
    public void thePayCheckShowsTheTitleFromTheServer() throws Exception {
        VerifyRoutes.register(local.server).setTitle("家长确认后再购买");
        SplashActTest.startHome();
        // Polls up to 250 × 20 ms, about five seconds, for the title that the home start loads
        // from the server.
        for (int i = 0; i < 250 && VerifyManager.getInstance().getTitle() == null; i++) {
            Thread.sleep(20);
        }
        VerifyPao.showVerify(7, 10015, "内购", outcome);
        ImageVerifyActivity form = ParentalGateTest.openedForm(ImageVerifyActivity.class);
        assertEquals("家长确认后再购买", ((TextView) form.findViewById(R.id.tv_hint)).getText().toString());
    }

    /** Taps every picture of the two named categories. */
    public static void pickTheRightPictures(ImageVerifyActivity form) {
        // The loop works on this snapshot, so taps that replace the game's list do not shift it.
        List<Answer> answers = new ArrayList<>(form.game.answers);
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isRight()) {
                // The view at position i of ANSWER_VIEW_IDS shows answer i.
                form.findViewById(VerifyConstants.ANSWER_VIEW_IDS[i]).performClick();
            }
        }
    }

    /**
     * Gives the first position whose rightness equals the flag, or -1 if none does.
     */
    private static int indexOf(List<Answer> answers, boolean right) {
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isRight() == right) {
                return i;
            }
        }
        return -1;
    }
}
