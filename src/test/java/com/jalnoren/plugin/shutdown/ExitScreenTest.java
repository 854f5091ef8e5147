package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.jalnoren.plugin.shutdown.activity.ShutdownActivity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * Back on the home page opens the exit screen; its "exit" ends the app, "stay" goes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Rule
    public LocalServer local = new LocalServer();

    private Main main;

    /** Back on the home page: the exit screen opens and shows its dialog. */
    private Dialog backOnTheHomePage() throws InterruptedException {
        SpUtil.putBoolean("privacy_agreement", true);
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        main = Robolectric.buildActivity(Main.class, SplashActTest.nextStarted(splash).intent).setup().get();
        main.onBackPressed();
        assertFalse(main.isFinishing());
        android.content.Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(ShutdownActivity.class.getName(), exit.getComponent().getClassName());
        Robolectric.buildActivity(ShutdownActivity.class, exit).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void confirmingTheExitScreenEndsTheApp() throws Exception {
        Dialog dialog = backOnTheHomePage();
        dialog.findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void stayingClosesTheExitScreenAndKeepsTheGame() throws Exception {
        Dialog dialog = backOnTheHomePage();
        dialog.findViewById(R.id.tv_exit_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }
}
