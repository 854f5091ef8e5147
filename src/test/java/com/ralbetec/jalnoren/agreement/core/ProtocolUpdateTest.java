/*
 * Checks a privacy-agreement update from download to consent. A new version is published on the
 * local protocol centre, and the agreement SDK is started through the plugin manager. The test
 * polls until AgreementManager reports an update and checks that the downloaded file holds exactly
 * the published HTML. It then shows the confirmation screen from a host activity and clicks its
 * read button, which must clear the update flag.
 */
package com.ralbetec.jalnoren.agreement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.jalnoren.stubserver.LocalServer;
import com.jalnoren.stubserver.ProtocolCenter;
import com.jalnoren.utils.downloadutils.ApiManager;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationPortraitActivity;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;
import com.ralbetec.jalnoren.baseservice.net.BBNetWorkHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProtocolUpdateTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aNewPrivacyVersionIsDownloadedAndConsentToItClearsTheUpdate() throws Exception {
        ProtocolCenter.serve(local.server).publish("1", "7", "2026-01-01", "<html>privacy v7</html>");
        // the real hosts carry no trailing slash: the component appends "/v4/get_protocol_update"
        ApiManager.commonBaseUrl = BBNetWorkHelper.getCommonBaseUrl().replaceAll("/$", "");
        // No update is known before the SDK has run, so a later true comes from this test's
        // download.
        assertFalse(AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));

        AppModuleManager.get().initSDK();

        // Up to 100 rounds of 50 ms real sleep, each followed by running the main looper's queued
        // work, about 5 s in all.
        for (int i = 0; i < 100 && !AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));
        String path = AgreementManager.get().getAgreementPath(AgreementManager.AgreementType.PRIVACY);
        // The file is read as UTF-8 and must match the published HTML in full.
        assertEquals("<html>privacy v7</html>", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));

        // the confirmation of the new version carries the "updated" tag; agreeing to it clears the update
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // show returns true here and starts the confirmation for a result from the plain host
        // activity.
        assertTrue(AgreementManager.get().showAgreement(AgreementManager.AgreementType.PRIVACY).asConfirmationView(null, 1).show(host));
        // The confirmation is built from the intent the host started, so it receives the
        // agreement's extras.
        Activity confirmation = Robolectric.buildActivity(AgreementConfirmationPortraitActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertEquals(View.VISIBLE, confirmation.findViewById(R.id.img_tag).getVisibility());
        confirmation.findViewById(R.id.tv_have_read).performClick();
        // The click itself records consent, since the flag is checked right after it with no
        // waiting.
        assertFalse(AgreementManager.get().isAgreementUpdate(AgreementManager.AgreementType.PRIVACY));
    }
}
