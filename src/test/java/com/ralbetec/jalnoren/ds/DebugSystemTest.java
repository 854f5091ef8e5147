/*
 * Runs the app with the debug flag on through DebugApp and walks one path through the debug
 * system. First it adds a controller to DebugSystemManager, logs through LogUtil.e into
 * DebugSystemConfig's list, and starts a request through NetLoggingInterceptor.onStart. Then three
 * touches on the lin_tag strip of a plain Activity must start ConsoleActivity. Its "应用配置" and
 * "网络日志" sections must list the controller and the request. All of this shared state is filled
 * before the console is built.
 */
package com.ralbetec.jalnoren.ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnoren.app.App;
import com.ralbetec.jalnoren.base.ModuleManager;
import com.ralbetec.jalnoren.base.proxy.LogUtil;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLogging;
import com.ralbetec.jalnoren.bbnetwork.logging.NetLoggingInterceptor;
import com.ralbetec.jalnoren.ds.base.DebugSystemManager;
import com.ralbetec.jalnoren.ds.base.controller.ControllerRadioButton;
import com.ralbetec.jalnoren.ds.data.MessageLog;
import com.ralbetec.jalnoren.ds.ui.activity.ConsoleActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.LinkedHashMap;

/**
 * A debug build: the app starts the debug system; the strip on a screen opens the console, which lists what a
 * plugin added and the requests made.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DebugSystemTest.DebugApp.class)
public class DebugSystemTest {

    /**
     * Sets the inherited debug flag in the constructor, which Robolectric runs before the
     * application's onCreate, so App sees debug as true when it starts. Robolectric creates the
     * class itself, so it must stay public and static with a no-argument constructor.
     */
    public static class DebugApp extends App {
        public DebugApp() {
            debug = true;
        }
    }

    /**
     * Depth-first search, children in index order, for the first TextView whose text equals text
     * exactly; contentEquals compares any CharSequence, styled text included. Gives null when
     * nothing matches, so a missing label makes the caller's getParent() throw a
     * NullPointerException.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void debugBuildRegistersTheConsoleThatShowsAnAddedController() {
        // The debug flag set in DebugApp must have registered the module that DebugSystemOffTest
        // finds absent.
        assertTrue(ModuleManager.contain("SDK_DebugSystem"));
        // The controller offers one choice, RELEASE shown as 正式环境, at index 0 both now and by
        // default; onChange does nothing because the test only checks that the console lists the
        // title and the choice.
        DebugSystemManager.getInstance().addController(new ControllerRadioButton("域名控制", "测试") {
            @Override
            public int getCurrentIndex() {
                return 0;
            }

            @Override
            public LinkedHashMap<String, String> getRadioDatas() {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("RELEASE", "正式环境");
                return map;
            }

            @Override
            public void onChange(int index, String name, String value) {
            }

            @Override
            public int getDefaultIndex() {
                return 0;
            }
        });
        LogUtil.e("DebugSystemTest", "hello");
        // Takes the last entry of the shared log list, which holds only if LogUtil.e appended its
        // MessageLog there before returning; any other kind of entry in last place fails the cast.
        MessageLog log = (MessageLog) DebugSystemConfig.INSTANCE.getLogs().get(DebugSystemConfig.INSTANCE.getLogs().size() - 1);
        assertEquals("DebugSystemTest", log.getTag());
        NetLogging request = new NetLogging();
        // The query ?x=1 is set here; the final check expects the console to show the URL without
        // it.
        request.setUrl("https://host.example/path?x=1");
        NetLoggingInterceptor.getInstance().onStart(request);

        // three quick taps on the strip open the console
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The strip is found on a plain Activity the test did not build it into, so null here
        // means the debug system did not attach it.
        View strip = activity.findViewById(R.id.lin_tag);
        assertNotNull(strip);
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 5000);
        for (int i = 0; i < 3; i++) {
            // Each tap is only an ACTION_DOWN at (0,0) with down and event time 0, and no
            // ACTION_UP follows, so the strip must react to downs rather than clicks.
            strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        // Gives null when no activity was started, and the next line then throws.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConsoleActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the captured intent, so the console gets whatever extras the strip put in it.
        ConsoleActivity console = Robolectric.buildActivity(ConsoleActivity.class, intent).setup().get();
        View root = console.getWindow().getDecorView();
        ((View) find(root, "应用配置").getParent()).performClick();
        // Runs what the click posted to the main looper, so the section's views are in the tree
        // before the search.
        ShadowLooper.idleMainLooper();
        assertNotNull(find(root, "域名控制"));
        // Both the controller title and the name of its only choice must be on screen.
        assertNotNull(find(root, "正式环境"));
        ((View) find(root, "网络日志").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        // An exact match: the console must show the URL without the ?x=1 query set earlier.
        assertNotNull(find(root, "https://host.example/path"));
    }
}
