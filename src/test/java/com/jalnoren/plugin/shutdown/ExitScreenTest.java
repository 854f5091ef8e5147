/*
 * Starts the home page through SplashActTest.startHome, presses back on it and checks which exit
 * activity was started; that activity is then built from the intent by hand. The media cases set
 * up their content first: either an installed package with an icon file, or a self-ad item served
 * by the stub server and loaded into BBAdSystemPao. The exit button ends both Main and the
 * process.
 */
package com.jalnoren.plugin.shutdown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.jalnoren.app.C;
import com.jalnoren.plugin.admanager.config.AdRequestManager;
import com.jalnoren.plugin.shutdown.activity.MediaExitActivity;
import com.jalnoren.plugin.shutdown.activity.ShutdownActivity;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.SelfAdRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

/**
 * Back on the home page opens the exit screen (with the self-ad plugin's exit-screen media when it
 * has some, a local app at most three times); its "exit" ends the app, "stay" goes back to the game.
 */
@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {

    @Rule
    public LocalServer local = new LocalServer();

    private Main main;

    private void start() throws InterruptedException {
        main = SplashActTest.startHome().get();
    }

    /** Back on the home page: returns the exit screen that it starts. */
    private android.content.Intent backOnTheHomePage(Class<?> screen) {
        // Back must start an exit screen without finishing Main; the intent is taken from Main's
        // own started activities, and the screen itself is not created here.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        android.content.Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), exit.getComponent().getClassName());
        return exit;
    }

    /** Back on the home page: the exit screen opens and shows its dialog. */
    private Dialog backOnTheHomePage() throws InterruptedException {
        start();
        android.content.Intent exit = backOnTheHomePage(ShutdownActivity.class);
        Robolectric.buildActivity(ShutdownActivity.class, exit).setup();
        // Idles the main looper so pending work runs before the latest dialog is read.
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
        // Exit both finishes Main and kills the current process in the shadow.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void stayingClosesTheExitScreenAndKeepsTheGame() throws Exception {
        Dialog dialog = backOnTheHomePage();
        dialog.findViewById(R.id.tv_exit_cancel).performClick();
        // Stay only dismisses the dialog; Main keeps running and the process is not killed.
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** An installed app of the maker, never opened, with its icon: the exit screen's media. */
    private String installedAppWithIcon(String packageName) throws Exception {
        // Installs a bare PackageInfo in the shadow package manager and writes a one-byte file
        // named after the package under ICON_PATH; mkdirs comes first because the icon folder may
        // not exist yet.
        PackageInfo installed = new PackageInfo();
        installed.packageName = packageName;
        shadowOf(App.get().getPackageManager()).installPackage(installed);
        File icon = new File(C.Path.ICON_PATH, installed.packageName + ".png");
        icon.getParentFile().mkdirs();
        Files.write(icon.toPath(), new byte[]{1});
        return installed.packageName;
    }

    @Test
    public void withExitScreenMediaConfirmingTheMediaExitScreenEndsTheApp() throws Exception {
        String installed = installedAppWithIcon("com.ralbetec.jalnoren.installedapp");
        start();
        android.content.Intent exit = backOnTheHomePage(MediaExitActivity.class);
        // The media reaches the exit screen in the data extra, which names the package.
        assertTrue(exit.getStringExtra("data").contains(installed));
        MediaExitActivity screen = Robolectric.buildActivity(MediaExitActivity.class, exit).setup().get();
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.tv_exit).performClick();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void aLocalExitScreenAppLeavesAfterItsThirdShow() throws Exception {
        // an app of its own: the shows counted in the shared storage outlast a test
        String installed = installedAppWithIcon("com.ralbetec.jalnoren.shownapp");
        start();
        // Three backs in one run all show the local app; the fourth falls back to the
        // ShutdownActivity dialog.
        for (int shown = 0; shown < 3; shown++) {
            assertTrue(backOnTheHomePage(MediaExitActivity.class).getStringExtra("data").contains(installed));
        }
        backOnTheHomePage(ShutdownActivity.class);
    }

    @Test
    public void withoutLocalMediaTheServersExitScreenAdShows() throws Exception {
        String app = "com.ralbetec.jalnoren.serverapp";
        // Serves one self-ad item for placement 2, with showMark set to 1, for a package nothing
        // installs, so the exit screen has server media and no local media.
        SelfAdRoutes.serve(local.server).putItem("2", "ad", "e1", app, "1", App.get().packName).addProperty("showMark", "1");
        start();
        // the ad manager asks for the placements' lists once a run (this class runs several starts in one)
        AdRequestManager.getInstance().requestDomesticAds("2");
        // Polls up to 1200 times at 25 ms (about 30 s), idling the main looper each time, until
        // the ad data for placement 2 is stored.
        for (int i = 0; i < 1200 && BBAdSystemPao.getADData("2").isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }

        android.content.Intent exit = backOnTheHomePage(MediaExitActivity.class);
        assertTrue(exit.getStringExtra("data").contains(app));
        MediaExitActivity screen = Robolectric.buildActivity(MediaExitActivity.class, exit).setup().get();
        // A server ad labels its play button with check_the_details and shows the ad tip.
        assertEquals(screen.getString(R.string.check_the_details), ((TextView) screen.findViewById(R.id.tv_play)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_ad_tip).getVisibility());
    }
}
