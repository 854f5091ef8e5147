/*
 * Exercises the route entry point openProtocol as the game calls it, parsing each JSON answer for
 * its code and data. It covers device info, preferences and the per-platform key chain, the error
 * results for an unknown module or broken parameters, an HTTP request answered later through the
 * game bridge, and a push tap whose scheme URL the game reads back.
 */
package com.jalnoren.bbmodule.system.jni;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Build;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.managers.SchemeManager;
import com.jalnoren.plugin.notification.service.SelfPushClickService;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.Main;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * Routes from the game through PlatformSystem.openProtocol, as the caller receives their answers.
 */
@RunWith(RobolectricTestRunner.class)
public class PlatformSystemTest {

    @Rule
    public LocalServer local = new LocalServer();

    private static JsonObject call(String route, String platform) {
        return JsonParser.parseString(PlatformSystem.openProtocol(route, platform)).getAsJsonObject();
    }

    /** The data of a successful answer (a JSON text). */
    private static String data(String route) {
        JsonObject answer = call(route, "1");
        assertEquals(answer.toString(), RouteResult.CODE_SUCCESS, answer.get("code").getAsInt());
        // The data field is JSON text, so a stored string comes back with its quotes, as in the
        // preference and key-chain checks.
        return answer.get("data").getAsString();
    }

    @Test
    public void platformRoutesAnswerTheGame() {
        // Device info is encoded twice: the data text parses to a JSON string, which parses again
        // to the object.
        JsonObject info = JsonParser.parseString(JsonParser.parseString(data("jalnoren://platform/getDeviceInfo")).getAsString())
                .getAsJsonObject();
        assertEquals(Build.MODEL, info.get("model").getAsString());

        data("jalnoren://platform/setSharedPreferences?{\"key\":\"level\",\"value\":\"7\"}");
        assertEquals("\"7\"", data("jalnoren://platform/getSharedPreferences?{\"key\":\"level\"}"));

        // the game's key chain is kept apart from the web page's
        data("jalnoren://platform/setAKeyChain?{\"key\":\"star\",\"value\":\"gold\"}");
        assertEquals("\"gold\"", data("jalnoren://platform/getAKeyChain?{\"key\":\"star\"}"));
        // The same key read with platform 3 gets an empty string, so a value set with platform 1
        // is not visible there.
        assertEquals("\"\"", JsonParser.parseString(PlatformSystem.openProtocol("jalnoren://platform/getAKeyChain?{\"key\":\"star\"}", "3"))
                .getAsJsonObject().get("data").getAsString());

        // a missing key is the handler's failure
        assertEquals(RouteResult.CODE_FAIL, call("jalnoren://platform/getKeyChain?{}", "1").get("code").getAsInt());
    }

    @Test
    public void anUnknownModuleOrBadParamsGetTheErrorResultsAndARouteThatSetsNoAnswerSucceeds() {
        assertEquals(RouteResult.error().toString(), PlatformSystem.openProtocol("jalnoren://nosuchmodule/getDeviceInfo", "1"));
        // An unterminated JSON payload yields the parameter error, which differs from the handler
        // failure above for a payload that lacks the key.
        assertEquals(RouteResult.paramError().toString(), PlatformSystem.openProtocol("jalnoren://platform/getKeyChain?{key", "1"));
        // open/openActivity hands the campaign page to the web-view plugin and sets no answer itself
        assertEquals(RouteResult.success().toString(),
                PlatformSystem.openProtocol("jalnoren://open/openActivity?{\"id\":\"7\",\"url\":\"campaign.html\"}", "1"));
    }

    @Test
    public void aRequestOfTheGameIsAnsweredLaterThroughTheEngine() throws InterruptedException {
        // The handler answers with the x-player header's value, so 42 in the reply shows that the
        // route's headers reached the request.
        local.server.routeOpen("game/score", call -> "{\"score\":" + call.headers.get("x-player") + "}");
        String route = "jalnoren://platform/getRequest?" + "{\"url\":\"" + local.server.getBaseUrl() + "game/score\","
                + "\"headers\":\"{\\\"X-player\\\":\\\"42\\\"}\",\"callback_method\":\"onScore\",\"callback_key\":\"SCORE\"}";
        // The route answers success at once; the HTTP result arrives later as an onScore call
        // through the game bridge.
        assertEquals(RouteResult.success().toString(), PlatformSystem.openProtocol(route, "1"));

        String[] answer = null;
        // Up to 250 rounds of 20 ms, about 5 s; each round drains the main looper so that
        // callbacks posted there can reach the bridge.
        for (int i = 0; i < 250 && answer == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            List<String[]> calls = Cocos2dxLuaJavaBridge.getCalls();
            for (String[] c : calls) {
                if (c[0].equals("onScore")) {
                    answer = c;
                }
            }
        }
        assertTrue(answer != null);
        JsonObject value = JsonParser.parseString(answer[1]).getAsJsonObject();
        // The bridge receives one JSON argument that holds the callback key and the response body
        // as a string.
        assertEquals("SCORE", value.get("key").getAsString());
        assertEquals("{\"score\":42}", value.get("value").getAsString());
    }

    @Test
    public void aPushTapIsReplayedToItsRouteHandler() {
        // Main is set up and the welcome scene signalled before the tap; the stored URL is then
        // read back through getSchemeUrlParams.
        Robolectric.buildActivity(Main.class).setup();
        SchemeManager.get().onWelcomeScene();
        Intent tap = new Intent().putExtra("openUrl", "jalnoren://push/openGame?{\"url\":\"jalnoren://game/shop\"}");
        // The openUrl extra carries a push route whose url parameter is what getSchemeUrlParams
        // later returns.
        Robolectric.buildService(SelfPushClickService.class, tap).create().startCommand(0, 1);
        assertEquals("\"jalnoren://game/shop\"", data("jalnoren://platform/getSchemeUrlParams"));
    }
}
