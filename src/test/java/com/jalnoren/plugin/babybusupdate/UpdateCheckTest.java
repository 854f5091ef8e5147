/*
 * Runs the update check against HomePageRoutes in two rounds. First the server publishes this
 * app's own versionCode; the SDK start makes exactly one check and leaves no update and download
 * status 0. Then it publishes versionCode + 1, checkForceUpdate is called directly, and the update
 * must be forced. Finally a Main activity is built and its update window's positive button is
 * clicked. The test then polls for a package-archive intent while the window stays shown and
 * lastHomeTime stays 0.
 */
package com.jalnoren.plugin.babybusupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.babybusupdate.download.UpdateCache;
import com.jalnoren.plugin.magicview.PluginMagicView;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theSameVersionOffersNothingANewerOneIsAForceUpdateThatStaysOnScreenAfterUpdateNow() throws Exception {
        App app = App.get();
        // Publishing the same versionCode as the app means no update is expected from the first
        // check.
        HomePageRoutes routes = HomePageRoutes.serve(local.server)
                .publishVersion(app.getPackageName(), app.versionCode, true, "apk v0");

        // the update plugin asks the server once the SDKs are initialised
        AppModuleManager.get().initSDK();
        // Polls up to 100 × 50 ms for the first check. The extra 300 ms gives a second request
        // time to arrive, which the count of 1 would catch.
        for (int i = 0; i < 100 && routes.updateChecks.get() == 0; i++) {
            Thread.sleep(50);
        }
        Thread.sleep(300);
        assertEquals(1, routes.updateChecks.get());
        assertFalse(JalnorenUpdatePao.INSTANCE.isUpdate());
        // Status 0 means no download has started.
        assertEquals(0, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());

        routes.publishVersion(app.getPackageName(), app.versionCode + 1, true, "apk v1");
        // A second check, made directly, picks up versionCode + 1.
        UpdateCache.INSTANCE.checkForceUpdate();
        for (int i = 0; i < 100 && !JalnorenUpdatePao.INSTANCE.isUpdate(); i++) {
            Thread.sleep(50);
        }
        assertTrue(JalnorenUpdatePao.INSTANCE.isUpdate());
        assertTrue(JalnorenUpdatePao.INSTANCE.isForceUpdate());

        // the home page's start windows: the space check, then the update window
        PluginMagicView.lastHomeTime = 0;
        Robolectric.buildActivity(Main.class).setup();
        // Running the looper lets the start windows open, so the update window is the latest
        // dialog.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog window = (AlertDialog) ShadowDialog.getLatestDialog();
        window.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent installer = null;
        // Started activities are drained for up to 5 s until one has the APK MIME type; other
        // activities are dropped.
        for (int i = 0; i < 100 && installer == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Intent started = shadowOf(app).getNextStartedActivity();
            installer = started != null && "application/vnd.android.package-archive".equals(started.getType()) ? started : null;
        }
        assertTrue("the installer opened", installer != null);
        // A forced update keeps its window on screen after the positive button is clicked.
        assertTrue("the update window stays", window.isShowing());
        assertEquals("the start windows went no further", 0, PluginMagicView.lastHomeTime);
    }
}
