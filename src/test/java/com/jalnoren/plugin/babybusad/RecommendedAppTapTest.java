/*
 * Follows the welcome insert's tap path. The server offers a group-28 ad for NEW_APP flagged
 * isParentVerify, and a market handler is registered with the package manager. The insert is
 * shown, its picture is tapped and the parental gate is passed. The test then drains started
 * activities until one with a market: URI appears, and expects an ACTION_VIEW intent for NEW_APP's
 * details page.
 */
package com.jalnoren.plugin.babybusad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.jalnoren.app.App;
import com.jalnoren.plugin.verify.ParentalGateTest;
import com.ralbetec.jalnoren.verify.activity.multi.MultiVerifyActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A tap on the recommended app of the welcome insert passes the parental gate and opens its market page.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendedAppTapTest extends SelfAdStart {

    @Test
    public void aTapOnTheRecommendedAppPassesTheGateAndOpensItsMarketPage() throws Exception {
        // isParentVerify "1" puts the parental gate in front of the tap. The last argument ties
        // the item to this app's package.
        selfAds.putItem("28", "ad", "w2", NEW_APP, "1", App.get().packName).addProperty("isParentVerify", "1");
        // This is a resolvable market activity, registered for a market: probe intent, so market
        // links have a handler in Robolectric's package manager. isDefault and the DEFAULT
        // category let it match an implicit intent.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.example.market";
        market.activityInfo.name = "Store";
        market.isDefault = true;
        market.filter = new IntentFilter();
        market.filter.addCategory(Intent.CATEGORY_DEFAULT);
        market.filter.addDataScheme("market");
        shadowOf(App.get().getPackageManager()).addResolveInfoForIntent(
                new Intent().setData(Uri.parse("market://details?id=android.browser")), market);

        startAndWaitFor("28");
        shownInsert().findViewById(com.jalnoren.plugin.welcomeinsert.R.id.adIv).performClick();
        // The gate form that the tap opened is answered with true, so the gate passes.
        ParentalGateTest.pick(ParentalGateTest.openedForm(MultiVerifyActivity.class), true);
        // A one-element array is used because a lambda may only write through an effectively final
        // variable.
        Intent[] opened = new Intent[1];
        waitFor(() -> {
            // Each try runs the main looper 100 ms ahead and takes the next started activity.
            // Activities without a market: URI, such as the gate form, are skipped until the
            // market one comes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent started = shadowOf(App.get()).getNextStartedActivity();
            if (started != null && started.getDataString() != null && started.getDataString().startsWith("market://")) {
                opened[0] = started;
            }
            return opened[0] != null;
        });

        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("market://details?id=" + NEW_APP, opened[0].getDataString());
    }
}
