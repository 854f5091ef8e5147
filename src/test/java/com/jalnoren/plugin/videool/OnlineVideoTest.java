/*
 * Plays an album's songs through the game's video route on mobile data. The page opens and waits
 * for the puzzle gate, and the test solves the gate by reading the game's answers through
 * reflection. After that, each song's end is sent to the player's completion listener. Once the
 * last song ends, the page closes and the game is told through the Lua bridge.
 */
package com.jalnoren.plugin.videool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.VideoView;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.jalnoren.plugin.verify.VerifyConstants;
import com.jalnoren.plugin.verify.bean.Answer;
import com.jalnoren.plugin.videool.activity.IqiyiVideoActivity;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.VideoRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.verify.activity.image.ImageVerifyActivity;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowVideoView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OnlineVideoTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Up to 300 rounds, each moving the looper clock 100 ms and sleeping 10 ms of real time, so
     * about 30 s of looper time. The message names what never happened.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theVideoRoutePlaysTheAlbumAfterTheGateAndTellsTheGameWhenItEnds() throws Exception {
        VideoRoutes videos = VideoRoutes.serve(local.server);
        // publishVideo's return value is the path the player is expected to load.
        String first = videos.publishVideo("album1", "v1", "song", "video one");
        // v2 is a story, and the route asks for songs, so play goes from v1 straight to v3.
        videos.publishVideo("album1", "v2", "story", "video two");
        String third = videos.publishVideo("album1", "v3", "song", "video three");
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) App.get().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(mobile);
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Media durations and the click interval are set after Main is built and before the route
        // opens the gate.
        new ParentalGateTest().mediaPlays();
        ParentalGateTest.afterTheClickInterval();

        PlatformSystem.openProtocol("jalnoren://video/playSpecifiedMv?{\"appKey\":\"album1\",\"category\":\"song\",\"isCycle\":false}", "1");
        Intent started = SplashActTest.nextStarted(main).intent;
        // Other activities may start before the video page, so they are skipped.
        while (!IqiyiVideoActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = SplashActTest.nextStarted(main).intent;
        }
        IqiyiVideoActivity page = Robolectric.buildActivity(IqiyiVideoActivity.class, started).setup().get();
        ShadowVideoView player = shadowOf((VideoView) page.findViewById(R.id.video_view));

        // on mobile data the first video waits for the parental gate
        ImageVerifyActivity gate = ParentalGateTest.openedForm(ImageVerifyActivity.class);
        assertEquals(null, player.getVideoPath());
        // the puzzle's answers (package-private in the game), each right one tapped
        Field field = gate.game.getClass().getSuperclass().getDeclaredField("answers");
        field.setAccessible(true);
        // A copy is taken so taps that change the game's list cannot disturb the loop.
        List<Answer> answers = new ArrayList<>((List<Answer>) field.get(gate.game));
        for (int i = 0; i < answers.size(); i++) {
            if (answers.get(i).isRight()) {
                gate.findViewById(VerifyConstants.ANSWER_VIEW_IDS[i]).performClick();
            }
        }
        await("the first song plays", () -> first.equals(player.getVideoPath()));
        // Calls the player's registered listener directly, as the end of a video would.
        player.getOnCompletionListener().onCompletion(null);
        await("the next song plays", () -> third.equals(player.getVideoPath()));
        player.getOnCompletionListener().onCompletion(null);

        // "isCycle":false means no restart after the last song: the game gets the done event with
        // value "1" and the page finishes.
        await("the game hears that the songs were played", () -> Cocos2dxLuaJavaBridge.getCalls().stream()
                .anyMatch(call -> String.join(" ", call).contains("GLOBAL_PLAY_MOVIE_OK") && String.join(" ", call).contains("\"value\":\"1\"")));
        assertTrue(page.isFinishing());
    }
}
