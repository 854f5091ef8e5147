/*
 * Sends the game's shareOne route for platform 22 while Main is running, runs the pending
 * main-looper work, and then checks the Lua bridge's recorded calls for the share callback with
 * status -1. Each recorded call's arguments are joined with spaces before searching.
 */
package com.jalnoren.plugin.umengshare;

import static org.junit.Assert.assertTrue;

import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Rule
    public LocalServer local = new LocalServer();

    @Test
    public void aShareToWeChatWithoutWeChatReportsTheErrorToTheGame() {
        Robolectric.buildActivity(Main.class).setup();
        PlatformSystem.openProtocol("jalnoren://system/shareOne?{\"platform\":22,\"title\":\"Play with me\","
                + "\"text\":\"A new level\",\"imagePath\":\"/none.png\",\"url\":\"https://example.org/game\"}", "1");
        ShadowLooper.idleMainLooper();
        // The Java literal is \"status\":-1 with its backslashes, so the result JSON appears
        // escaped once more inside a string argument.
        assertTrue(Cocos2dxLuaJavaBridge.getCalls().stream().anyMatch(call -> String.join(" ", call)
                .contains("SHARE_CALLBACK") && String.join(" ", call).contains("\\\"status\\\":-1")));
    }
}
