/*
 * Base for the self-ad tests. Before each test it registers the ad switches and self-ad routes on
 * the LocalServer rule's server and installs INSTALLED in Robolectric's package manager.
 * Subclasses then call start() or startAndWaitFor() before shownInsert(), and shownInsert() needs
 * main, which only start() sets. The waits are polling loops that also drain the main looper, so
 * work posted there by other threads gets run.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.plugin.welcomeinsert.widget.WelcomeInsertView;
import com.jalnoren.plugins.pao.BBAdSystemPao;
import com.jalnoren.plugins.pao.WelcomeInsertPao;
import com.jalnoren.stubserver.AdConfigRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.SelfAdRoutes;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.SplashActTest;

import org.junit.Before;
import org.junit.Rule;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.BooleanSupplier;

/**
 * What the self-ad tests share: the ad switches (corner, welcome insert) and the self-ad server on
 * the stand-in server, an installed app of the maker, the app's start up to the home page, and the
 * welcome insert shown there. Each test class runs in its own JVM (the plugins start once).
 */
public abstract class SelfAdStart {

    /**
     * servers() puts this package into the package manager, so any item for it counts as an
     * installed app.
     */
    protected static final String INSTALLED = "com.ralbetec.jalnoren.installedapp";
    protected static final String NEW_APP = "com.ralbetec.jalnoren.newapp";

    /**
     * JUnit builds a new instance per test, so each test gets its own rule and server for the
     * routes below.
     */
    @Rule
    public LocalServer local = new LocalServer();

    /**
     * This is set anew in servers(). Subclasses add items to it and read askedGroups from it.
     */
    protected SelfAdRoutes selfAds;
    protected Main main;

    @Before
    public void servers() {
        // Every media source reports a 100 ms duration with no preparation delay, so Robolectric's
        // MediaPlayer can prepare what the start plays.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        App app = App.get();
        // Switches welcomeRe under "media" and welcomeInsertState under "ad" to "1" for this app's
        // package and channel.
        AdConfigRoutes.register(local.server)
                .putSwitch(app.packName, app.channel, "media", "welcomeRe", "1")
                .putSwitch(app.packName, app.channel, "ad", "welcomeInsertState", "1");
        selfAds = SelfAdRoutes.serve(local.server);
        PackageInfo installed = new PackageInfo();
        installed.packageName = INSTALLED;
        shadowOf(app.getPackageManager()).installPackage(installed);
    }

    /** Starts the app up to the home page. */
    protected void start() throws Exception {
        // Keeps the Main activity from the home start for shownInsert() to search.
        main = SplashActTest.startHome().get();
    }

    /** Starts the app and waits until the self-ad group {@code group} has data. */
    protected void startAndWaitFor(String group) throws Exception {
        start();
        waitFor(() -> !BBAdSystemPao.getADData(group).isEmpty());
    }

    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The loop allows up to 1200 tries of 25 ms, about 30 seconds. It returns quietly on
        // timeout, so callers assert the condition again afterwards.
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            // Each try runs whatever has been posted to the main looper since the last try.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Shows the welcome insert on the home page and returns its view. */
    protected WelcomeInsertView shownInsert() throws InterruptedException {
        // The insert must report ready before it is asked to show.
        assertTrue(WelcomeInsertPao.Companion.isReady());
        WelcomeInsertPao.Companion.showWelcomeInsert();
        // The view may only appear after the looper runs, so the wait polls for it and the view is
        // then looked up once more.
        waitFor(() -> find((ViewGroup) main.getWindow().getDecorView()) != null);
        WelcomeInsertView view = find((ViewGroup) main.getWindow().getDecorView());
        assertNotNull(view);
        return view;
    }

    private static WelcomeInsertView find(ViewGroup group) {
        // Only the decor view's direct children are searched. The method returns null when none of
        // them is a WelcomeInsertView.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WelcomeInsertView) {
                return (WelcomeInsertView) child;
            }
        }
        return null;
    }
}
