package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.ProtocolCenter;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProtocolUpdateTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aNewPrivacyVersionIsDownloadedAndAsksForConsentAgain() throws Exception {
        ProtocolCenter.serve(local.server).publish("1", "7", "2026-01-01", "<html>privacy v7</html>");
        // the real hosts carry no trailing slash: the component appends "/v4/get_protocol_update"
        ApiManager.commonBaseUrl = BBNetWorkHelper.getCommonBaseUrl().replaceAll("/$", "");
        assertFalse(AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));

        AppModuleManager.get().initSDK();

        for (int i = 0; i < 100 && !AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));
        String path = AgreementManager.get().getAgreementPath(AgreementManager.AgreementType.PRIVACY);
        assertEquals("<html>privacy v7</html>", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
    }
}
