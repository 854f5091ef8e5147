/*
 * Walks the start-up chain of screens: it builds the launcher activity, then repeatedly builds
 * whatever activity the current one started for a result. An agreement screen is answered and its
 * result handed back so the same starter can go on; any other screen becomes current. The walk
 * ends when nothing new is started, then the calls recorded by the game bridge are printed.
 */
package com.jalnoren;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.SplashActTest;
import com.ralbetec.jalnoren.agreement.core.R;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


/**
 * Starts the app in Robolectric the way the launcher does, against the stand-in server, and prints each
 * screen that it reaches; on the privacy agreement it presses "agree". Not a test: the README's start
 * command runs it with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void launch() throws Exception {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity current = show(launcher);
        while (current != null) {
            ShadowActivity.IntentForResult next = SplashActTest.nextStarted(current);
            if (next == null) {
                break;
            }
            Activity opened = show(next.intent);
            // The agree view's presence identifies the agreement screen; current stays the same,
            // so the loop asks it again what it starts after receiving the result.
            if (opened.findViewById(R.id.tv_have_read) != null) {
                System.out.println("  pressing \"agree\"");
                opened.findViewById(R.id.tv_have_read).performClick();
                // Feeds the agreement screen's result code and intent into the starter's
                // onActivityResult, as the system would once that screen finishes.
                shadowOf(current).receiveResult(next.intent, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
            } else {
                current = opened;
            }
        }
        for (String[] call : Cocos2dxLuaJavaBridge.getCalls()) {
            System.out.println("game received: " + call[0] + "(" + call[1] + ")");
        }
    }

    private static Activity show(Intent intent) {
        // setup drives create, start, post-create, resume and visible, so the screen is fully
        // shown and may already have started the next one.
        Activity activity = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
        System.out.println("screen: " + activity.getClass().getName());
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
