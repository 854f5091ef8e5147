package com.jalnoren.plugin.babybusupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalnoren.app.App;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.utils.SpUtil;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The update check when the update window's picture can't be downloaded. Its own class, because the
 * update that UpdateCheckTest is offered stays in memory for the rest of the sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdatePictureTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void anUpdateWhosePictureFailsToDownloadIsStillOffered() throws Exception {
        App app = App.get();
        HomePageRoutes.serve(local.server)
                .publishVersion(app.getPackageName(), app.versionCode + 1, false, "apk v1")
                .publishVersionImage(app.getPackageName(), "update/none.png");

        AppModuleManager.get().initSDK();
        // the picture is not on the server: its download fails, and the update is stored without it
        for (int i = 0; i < 100 && !"EMPTY".equals(SpUtil.getString("PLUGINBABYBUSUPDATE_FILESAGETIME", "")); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("EMPTY", SpUtil.getString("PLUGINBABYBUSUPDATE_FILESAGETIME", ""));
        assertTrue(JalnorenUpdatePao.INSTANCE.isUpdate());
    }
}
