/*
 * Checks the route answer for the update status. The stub server publishes a newer forced version,
 * and the SDKs start so the update check runs. The test then polls until the update plugin reports
 * an update, and reads the route's JSON answer.
 */
package com.jalnoren.bbmodule.system.route.handler;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonParser;
import com.jalnoren.app.App;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.plugins.pao.JalnorenUpdatePao;
import com.jalnoren.stubserver.HomePageRoutes;
import com.jalnoren.stubserver.LocalServer;
import com.ralbetec.jalnoren.baseservice.AppModuleManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The game's legacy routes (module "route", RouteHandler) answer from the parts that the app holds: the update
 * check's state.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteHandlerTest {

    @Rule
    public LocalServer local = new LocalServer();

    /**
     * Sends the route through the same protocol entry the game uses, with "1" as the second
     * argument, and returns the string held under "data" in the JSON answer. If "data" were
     * missing, the call chain would throw here instead of failing an assertion.
     */
    private static String answer(String route) {
        return JsonParser.parseString(PlatformSystem.openProtocol("jalnoren://route/" + route, "1"))
                .getAsJsonObject().get("data").getAsString();
    }

    @Test
    public void theUpdateStatusRouteAnswersAForcedUpdate() throws Exception {
        App app = App.get();
        // The published version code is one above the installed versionCode, so it is strictly
        // newer than the running app.
        HomePageRoutes.serve(local.server).publishVersion(app.getPackageName(), app.versionCode + 1, true, "apk v1");
        AppModuleManager.get().initSDK();
        // Bounds the wait to 100 rounds of 50 ms, about five seconds. The loop stops as soon as
        // isUpdate turns true, and the assertion below still runs if it never does.
        for (int i = 0; i < 100 && !JalnorenUpdatePao.INSTANCE.isUpdate(); i++) {
            Thread.sleep(50);
        }
        // The expected value keeps its JSON quotes because answer reads "data" as a string that
        // itself holds a JSON string.
        assertEquals("\"2\"", answer("getAppUpdateStatus"));
    }
}
