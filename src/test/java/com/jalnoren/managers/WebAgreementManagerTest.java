package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationPortraitActivity;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WebAgreementManagerTest {

    private Intent openConfirmation() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(WebAgreementManager.firstToPrivacyAgreement(splash));
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(10010, started.requestCode);
        return started.intent;
    }

    @Test
    public void agreeReturnsOkAndEnablesUserInfo() {
        Activity confirmation = Robolectric.buildActivity(AgreementConfirmationPortraitActivity.class, openConfirmation()).setup().get();
        confirmation.findViewById(R.id.tv_have_read).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
        assertTrue(AgreementManager.get().enableUserInfo());
    }

    @Test
    public void disagreeReturnsNotOkAndCloses() {
        Activity confirmation = Robolectric.buildActivity(AgreementConfirmationPortraitActivity.class, openConfirmation()).setup().get();
        confirmation.findViewById(R.id.tv_have_un_read).performClick();
        assertNotEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
        assertTrue(confirmation.isFinishing());
    }
}
