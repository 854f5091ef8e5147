/*
 * Drives the privacy agreement flow under Robolectric: the confirmation page with its agree and
 * disagree buttons, and the legacy route that opens the bundled privacy page. The agree and
 * disagree tests build their page from the intent that openConfirmation captures. The page tests
 * idle the main looper until the web view has been given data, and only then inspect it. The last
 * test calls the page's WebViewClient directly with a failed subresource request, then checks
 * which views stay visible.
 */
package com.jalnoren.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import com.ralbetec.jalnoren.agreement.core.R;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementConfirmationPortraitActivity;
import com.ralbetec.jalnoren.agreement.core.activity.AgreementTitleActivity;
import com.ralbetec.jalnoren.baseservice.impl.AgreementManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebAgreementManagerTest {

    /**
     * Returns the intent that WebAgreementManager started for a result from a set-up activity.
     * firstToPrivacyAgreement must report true, and the request code must be 10010. Both are
     * asserted here, so every test using this helper fails if either changes.
     */
    private Intent openConfirmation() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(WebAgreementManager.firstToPrivacyAgreement(splash));
        ShadowActivity.IntentForResult started = shadowOf(splash).getNextStartedActivityForResult();
        assertEquals(10010, started.requestCode);
        return started.intent;
    }

    @Test
    public void agreeReturnsOkAndEnablesUserInfo() {
        // The confirmation page is built from the captured intent, so it gets the same extras the
        // manager put in.
        Activity confirmation = Robolectric.buildActivity(AgreementConfirmationPortraitActivity.class, openConfirmation()).setup().get();
        confirmation.findViewById(R.id.tv_have_read).performClick();
        // Clicking tv_have_read must both set RESULT_OK and leave AgreementManager reporting that
        // user info is enabled.
        assertEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
        assertTrue(AgreementManager.get().enableUserInfo());
    }

    @Test
    public void disagreeReturnsNotOkAndCloses() {
        Activity confirmation = Robolectric.buildActivity(AgreementConfirmationPortraitActivity.class, openConfirmation()).setup().get();
        confirmation.findViewById(R.id.tv_have_un_read).performClick();
        // Only "not RESULT_OK" is checked, so any other result code, including the default
        // cancelled one, passes.
        assertNotEquals(Activity.RESULT_OK, shadowOf(confirmation).getResultCode());
        assertTrue(confirmation.isFinishing());
    }

    @Test
    public void theLegacyRouteOpensTheBundledPrivacyPageBeforeAnyDownload() throws Exception {
        // The route's activity start is recorded on this activity's shadow, so the activity has to
        // be built before the route is opened.
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformSystem.openProtocol("jalnoren://route/showWebPrivacyAgreement", "1");
        // Lets any work the route queued on the main looper run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(AgreementTitleActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(AgreementTitleActivity.class, started).setup().get();
        ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.wv));
        // Polls at most 100 rounds of 20 ms, idling the looper each round. It stops as soon as the
        // shadow web view has recorded a loadDataWithBaseURL call, which stays null until then.
        for (int i = 0; i < 100 && web.getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The loaded HTML must contain the expected title text, and the page must not be
        // finishing.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("用户隐私政策"));
        assertFalse(page.isFinishing());
    }

    @Test
    public void aPictureThatFailsToLoadLeavesTheAgreementPageShown() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformSystem.openProtocol("jalnoren://route/showWebPrivacyAgreement", "1");
        shadowOf(Looper.getMainLooper()).idle();
        Activity page = Robolectric.buildActivity(AgreementTitleActivity.class, shadowOf(game).getNextStartedActivity()).setup().get();
        WebView webView = page.findViewById(R.id.wv);
        for (int i = 0; i < 100 && shadowOf(webView).getLastLoadDataWithBaseURL() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A subresource request for an asset image. It is not for the main frame, and has no
        // gesture, no redirect and no headers.
        WebResourceRequest picture = new WebResourceRequest() {
            @Override
            public Uri getUrl() {
                return Uri.parse("file:///android_asset/web/logo.png");
            }

            @Override
            public boolean isForMainFrame() {
                return false;
            }

            @Override
            public boolean isRedirect() {
                return false;
            }

            @Override
            public boolean hasGesture() {
                return false;
            }

            @Override
            public String getMethod() {
                return "GET";
            }

            @Override
            public Map<String, String> getRequestHeaders() {
                return Collections.emptyMap();
            }
        };
        // Calls the client's callbacks directly in page order: start, the picture's error with a
        // null WebResourceError, then finish.
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageStarted(webView, "about:blank", null);
        client.onReceivedError(webView, picture, null);
        client.onPageFinished(webView, "about:blank");
        // After the failed picture, the web view must still be visible and the network error view
        // must be gone.
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.netErrorView).getVisibility());
    }
}
