/*
 * Robolectric tests that Main registers itself as App's main activity and puts a
 * Cocos2dxGLSurfaceView somewhere in its window. They also check that Main passes its start and
 * its key presses to the game, whose calls the tests read back from
 * Cocos2dxLuaJavaBridge.getCalls(). A permission route opened by the game should lead to one
 * system request, and its answer should stop later requests. containsGameView is package-visible
 * so that SplashActTest checks the game view with the same tree walk.
 */
package com.ralbetec.jalnoren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PermissionInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Starts from the decor view, so the game view is found however deeply the layout nests it.
     */
    static boolean containsGameView(Main main) {
        return contains(main.getWindow().getDecorView(), Cocos2dxGLSurfaceView.class);
    }

    /**
     * Depth-first walk that stops at the first view of the given type. A view that is not a
     * ViewGroup and does not match ends its branch with false.
     */
    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void mainHostsTheGameAndTellsItOfStartAndKeys() {
        // setup() takes the activity through create, start and resume, so it is resumed before any
        // key event reaches it.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();
        Main main = controller.get();
        assertSame(main, App.get().mainActivity);
        assertTrue(contains(main.getWindow().getDecorView(), Cocos2dxGLSurfaceView.class));

        main.onKeyDown(KeyEvent.KEYCODE_ENTER, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Runs whatever the start and the key handling queued on the main looper, so the recorded
        // calls are complete when they are read.
        ShadowLooper.idleMainLooper();
        // Each recorded call is a String array whose element 1 holds the event name, as every
        // lambda here reads it.
        List<String[]> calls = Cocos2dxLuaJavaBridge.getCalls();
        // anyMatch is used because the start event need not be the last recorded call, while the
        // key event must be.
        assertTrue(calls.stream().anyMatch(c -> c[1].equals("APP_ON_START")));
        // enter is handed to the game as the centre key (23)
        assertEquals("GLOBAL_EVENT_KEY_DOWN_23", calls.get(calls.size() - 1)[1]);
    }

    @Test
    public void twoKeysPressedBeforeTheGameRunsReachItEachWithItsOwnCode() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // In Android KEYCODE_DPAD_UP is 19 and KEYCODE_DPAD_LEFT is 21, so the expected list pins
        // both each key's own code and the order of the presses.
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        main.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        ShadowLooper.idleMainLooper();
        List<String> keys = Cocos2dxLuaJavaBridge.getCalls().stream().map(c -> c[1])
                .filter(event -> event.startsWith("GLOBAL_EVENT_KEY_")).collect(Collectors.toList());
        // Only the last two key events are compared, so events recorded before this test's presses
        // do not affect the check.
        assertEquals(Arrays.asList("GLOBAL_EVENT_KEY_DOWN_19", "GLOBAL_EVENT_KEY_DOWN_21"), keys.subList(keys.size() - 2, keys.size()));
    }

    @Test
    public void theGamesPermissionRequestIsAskedOnceAndItsAnswerReachesThePlugins() {
        // the system's definition of a dangerous permission that the manifest asks for
        PermissionInfo camera = new PermissionInfo();
        // Registering this info gives the shadow package manager a dangerous protection level for
        // CAMERA; without it CAMERA would have no definition there.
        camera.name = Manifest.permission.CAMERA;
        camera.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPermissionInfo(camera);

        Main main = Robolectric.buildActivity(Main.class).setup().get();
        PlatformSystem.openProtocol("jalnoren://platform/requestPermissions", "1");
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        // The request code is compared exactly as the activity passed it.
        assertEquals(7004, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(request.requestedPermissions));
        // A new int array is all zeros, and PERMISSION_GRANTED is 0, so every requested permission
        // is answered as granted.
        main.onRequestPermissionsResult(7004, request.requestedPermissions, new int[request.requestedPermissions.length]);

        // the base-service plugin heard the answer: the next request asks nothing
        Main next = Robolectric.buildActivity(Main.class).setup().get();
        PlatformSystem.openProtocol("jalnoren://platform/requestPermissions", "1");
        // A null last request means this activity asked the system for nothing.
        assertNull(shadowOf(next).getLastRequestedPermission());
    }
}
