/*
 * Helpers the pay tests share. await is the only wait they use: it pumps the main looper and
 * sleeps between checks so server threads can answer, and logIn and opened are built on it.
 * gameHeard and opened read what the app sent out, namely the Lua bridge calls and the started
 * activities.
 */
package com.jalnoren.plugin.payview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stubserver.AccountRoutes;
import com.ralbetec.jalnoren.account.babybusui.R;
import com.ralbetec.jalnoren.account.base.AccountManager;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** What the pay tests share: waiting, what the game heard, a login by SMS, the screen the app opened. */
public final class PayTestSupport {

    public static final String PHONE = "13800138000";

    private PayTestSupport() {
    }

    /**
     * Checks first, so an already true condition returns at once. Otherwise it runs up to 500
     * rounds, each running 500 ms of main-looper time and sleeping 10 ms of real time (about 5 s
     * of real waiting at most), then fails with the given text.
     */
    static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * True when a single call's joined arguments hold every text; the texts may fall in different
     * arguments of the same call but may not be spread across two calls.
     */
    static boolean gameHeard(String... texts) {
        return Cocos2dxLuaJavaBridge.getCalls().stream().map(c -> String.join(" ", c))
                .anyMatch(call -> java.util.Arrays.stream(texts).allMatch(call::contains));
    }

    public static void logIn(AccountRoutes accounts) throws InterruptedException {
        PlatformSystem.openProtocol("jalnoren://account/showLogin?{\"style\":1,\"locationName\":\"test\"}", "1");
        await("the SMS login dialog opens", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_phone)).setText(PHONE);
        dialog.findViewById(R.id.tv_sendverify).performClick();
        await("the server sent a code", () -> accounts.smsCodes.containsKey(PHONE));
        ((EditText) dialog.findViewById(R.id.et_verify)).setText(accounts.smsCodes.get(PHONE));
        ((ViewGroup) dialog.findViewById(R.id.layPrivacyPolicy)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        dialog.findViewById(R.id.tv_confirm).performClick();
        await("the user is logged in", () -> AccountManager.getUserData().isLogin() && !dialog.isShowing());
    }

    /** The screen of the given class that the app started, set up as Android would. */
    public static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        // A one-element array because the lambda cannot assign a local; when several intents
        // match, the last one wins.
        Intent[] found = new Intent[1];
        await(type.getSimpleName() + " opens", () -> {
            Intent started;
            // Drains every started activity, so intents for other classes are consumed here and
            // are no longer there for later calls.
            while ((started = shadowOf(App.get()).getNextStartedActivity()) != null) {
                if (type.getName().equals(started.getComponent().getClassName())) {
                    found[0] = started;
                }
            }
            return found[0] != null;
        });
        // Builds the activity from the recorded intent through create, start and resume, since the
        // shadow only records that it was started.
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }
}
