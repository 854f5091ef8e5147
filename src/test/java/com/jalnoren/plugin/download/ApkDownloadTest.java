package com.jalnoren.plugin.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.ApkUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        HomePageRoutes.serve(local.server).publishVersion(app.getPackageName(), app.versionCode + 1, true, "apk v1");
        AppModuleManager.get().initSDK();
        for (int i = 0; i < 100 && !JalnorenUpdatePao.INSTANCE.isUpdate(); i++) {
            Thread.sleep(50);
        }
        assertTrue(JalnorenUpdatePao.INSTANCE.isUpdate());

        // as the game's routes handleAppUpdate and getAppUpdateDownloadStatus (polled) reach the plugin
        JalnorenUpdatePao.INSTANCE.handleAppUpdate();
        assertEquals(1, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
        for (int i = 0; i < 100 && JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus() != 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, JalnorenUpdatePao.INSTANCE.getUpdateDownloadStatus());
        File apk = new File(ApkUtil.getApkPath(app.getPackageName()));
        assertEquals("apk v1", new String(Files.readAllBytes(apk.toPath()), StandardCharsets.UTF_8));
        assertTrue(ApkUtil.isDownloaded(app.getPackageName()));
    }
}
