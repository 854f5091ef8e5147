/*
 * Covers two download paths as the game drives them. The first publishes versionCode + 1, waits
 * for the update flag after initSDK and calls handleAppUpdate. It then polls the download status
 * from 1 until 2 and checks the APK's bytes and ApkUtil's downloaded check. The second serves a 1
 * MiB file and sends a start and an immediate pause through PlatformSystem.openProtocol for five
 * target paths. Each download must end paused with no file written.
 */
package com.jalnoren.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.DownloadManagerPao;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ApkDownloadTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void theApkDownloadReportsItsProgressToTheGame() throws Exception {
        App app = App.get();
        // A newer versionCode makes the SDK start report an update.
        HomePageRoutes.serve(local.server).publishVersion(app.getPackageName(), app.versionCode + 1, true, "apk v1");
        AppModuleManager.get().initSDK();
        for (int i = 0; i < 100 && !JalnorenUpdatePao.INSTANCE.isUpdate(); i++) {
            Thread.sleep(50);
        }
        assertTrue(JalnorenUpdatePao.INSTANCE.isUpdate());

        // as the game's routes handleAppUpdate and getAppUpdateDownloadStatus (polled) reach the plugin
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        // The status is already 1 when handleAppUpdate returns.
        assertEquals(1, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
        // Polls up to 100 × 50 ms, draining the looper, until the status is 2.
        for (int i = 0; i < 100 && JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus() != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
        File apk = new File(ApkUtil.getApkPath(app.getPackageName()));
        // The file must hold exactly the published bytes, read as UTF-8.
        assertEquals("apk v1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(ApkUtil.isDownloaded(app.getPackageName()));
    }

    @Test
    public void aPauseAskedRightAfterTheStartIsHeard() throws Exception {
        // 1 << 20 = 1,048,576 bytes, all zero.
        local.server.routeFile("resources/pack.zip", new byte[1 << 20]);
        String url = local.server.getBaseUrl() + "resources/pack.zip";
        // the game's routes, one right after the other; five times, as the pause raced the worker thread
        String[] paths = new String[5];
        for (int i = 0; i < paths.length; i++) {
            // Each round gets its own path in the app's files dir, pack0.zip to pack4.zip, so the
            // five downloads are told apart by file path.
            paths[i] = new File(RuntimeEnvironment.getApplication().getFilesDir(), "pack" + i + ".zip").getPath();
            // The URL, file path and restart true go as JSON after the "?". Both calls pass "1" as
            // their second argument.
            PlatformSystem.openProtocol("jalnoren://download/startSimpleDownload?{\"url\":\"" + url + "\",\"filePath\":\""
                    + paths[i] + "\",\"restart\":true}", "1");
            PlatformSystem.openProtocol("jalnoren://download/pauseByFilePath?{\"filePath\":\"" + paths[i] + "\"}", "1");
        }
        for (String path : paths) {
            // State 1 is waited out for up to 5 s per path; any other state ends the wait.
            for (int i = 0; i < 100 && DownloadManagerPao.getDownloadInfoByFilePath(path).getDownloadState() == 1; i++) {
                Thread.sleep(50);
            }
            assertEquals(PluginDownloadManager.STATE_PAUSED, DownloadManagerPao.getDownloadInfoByFilePath(path).getDownloadState());
            // A paused download must have left no file at its path.
            assertFalse(new File(path).exists());
        }
    }
}
