/*
 * Checks the analytics pipeline against a local app server: recorded events reach an upload,
 * refused uploads keep their events, sessions are reported, the game's analytics routes record
 * events, and an A/B value from the server configuration is picked up. Each test gets a fresh
 * server and waits by polling, since uploads happen away from the test thread.
 */
package com.jalnoren.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalnoren.abtest.AiolosABTestLogic;
import com.jalnoren.aiolos.AiolosApp;
import com.jalnoren.aiolos.AiolosConfig;
import com.jalnoren.bbmodule.system.jni.PlatformSystem;
import com.jalnoren.bbmodule.system.route.RouteResult;
import com.jalnoren.stubserver.AnalyticsRoutes;
import com.jalnoren.stubserver.AppServer;
import com.ralbetec.jalnoren.analysis.AnalysisHelper;
import com.ralbetec.jalnoren.base.proxy.AnalysisManager;
import com.umeng.analytics.game.UMGameAgent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private AppServer server;
    private AnalyticsRoutes routes;

    @Before
    public void setUp() {
        server = AppServer.start();
        // routes collects uploaded events and sessions in lists that the tests read under their
        // locks; it is built with the sign key from the app's configuration.
        routes = AnalyticsRoutes.register(server, AiolosConfig.getConfig().getSignKey());
        // Points every request in this test at the new server; tearDown resets the URL to empty
        // before stopping the server.
        AiolosConfig.serverUrl = server.getBaseUrl();
        // Robolectric keeps static state between tests but gives each one a new Application.
        AnalysisHelper.getAiolosAnalysis().initDevice();
    }

    @After
    public void tearDown() {
        AiolosConfig.serverUrl = "";
        server.stop();
    }

    /** Brings the app to the foreground and back, until the condition holds (at most 10 s). */
    private void foregroundAndBackgroundUntil(BooleanSupplier condition) throws InterruptedException {
        // Each pass builds an activity up to resume, then pauses, stops and destroys it, one trip
        // to the foreground and back; 100 passes of at least 100 ms give the 10 s limit. A timeout
        // ends the loop quietly, so callers assert again after it.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
            activity.pause().stop().destroy();
            Thread.sleep(100);
        }
    }

    private int count(String eventId) {
        int n = 0;
        // Locked because the server adds to this list while the test reads it.
        synchronized (routes.events) {
            for (JsonObject event : routes.events) {
                n += event.has("id") && event.get("id").getAsString().equals(eventId) ? 1 : 0;
            }
        }
        return n;
    }

    private JsonObject find(String eventId) {
        synchronized (routes.events) {
            for (JsonObject event : routes.events) {
                if (event.has("id") && event.get("id").getAsString().equals(eventId)) {
                    return event;
                }
            }
        }
        throw new AssertionError("not uploaded: " + eventId);
    }

    @Test
    public void anEventRecordedInTheAppArrivesAtTheServerInAnUpload() throws Exception {
        AnalysisManager.recordEvent("test-event", "tag", "value");
        foregroundAndBackgroundUntil(() -> count("test-event") > 0);
        JsonObject event = find("test-event");
        assertEquals("tag", event.get("tag").getAsString());
        assertEquals("value", event.get("msg").getAsString());
    }

    @Test
    public void aFailedUploadKeepsItsEventsForTheNextOne() throws Exception {
        // While refuseUploads is set, upload attempts only raise refusedUploads, so kept-event
        // must still be absent afterwards.
        routes.refuseUploads = true;
        AnalysisManager.recordEvent("kept-event");
        foregroundAndBackgroundUntil(() -> routes.refusedUploads.get() > 0);
        assertTrue(routes.refusedUploads.get() > 0);
        assertEquals(0, count("kept-event"));

        routes.refuseUploads = false;
        foregroundAndBackgroundUntil(() -> count("kept-event") > 0);
        // Exactly one copy arrives: the kept event goes out in the next accepted upload and is not
        // duplicated.
        assertEquals(1, count("kept-event"));
    }

    private boolean sessionReportedAfterForeground(String sessionId) {
        synchronized (routes.sessions) {
            for (JsonObject upload : routes.sessions) {
                for (JsonElement bean : upload.getAsJsonArray("list")) {
                    JsonObject session = bean.getAsJsonObject();
                    // Only session entries with isUpdate 1 count, so an upload of the same session
                    // id with another isUpdate value does not satisfy the check.
                    if (session.get("sessionID").getAsString().equals(sessionId) && session.get("isUpdate").getAsInt() == 1) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Test
    public void theSessionIsReportedWhenTheAppGoesToTheBackground() throws Exception {
        String sessionId = AiolosApp.getInstance().getSessionId();
        foregroundAndBackgroundUntil(() -> sessionReportedAfterForeground(sessionId));
        assertTrue(sessionReportedAfterForeground(sessionId));
    }

    @Test
    public void theGamesAnalyticsRoutesRecordTheirEvents() throws Exception {
        // The route's var1 becomes the event id and var2 its tag, as the later find on route-event
        // shows.
        JsonObject answer = JsonParser.parseString(PlatformSystem.openProtocol(
                "jalnoren://analytics/aiolosRecordEvent?{\"var1\":\"route-event\",\"var2\":\"lua\"}", "1")).getAsJsonObject();
        assertEquals(RouteResult.CODE_SUCCESS, answer.get("code").getAsInt());
        foregroundAndBackgroundUntil(() -> count("route-event") > 0);
        assertEquals("lua", find("route-event").get("tag").getAsString());

        // Without var1 the route answers with the plain failure result.
        assertEquals(RouteResult.fail().toString(),
                PlatformSystem.openProtocol("jalnoren://analytics/aiolosRecordEvent?{\"var2\":\"lua\"}", "1"));

        // the game-statistics routes take the route's whole payload (after "?") as their parameters
        PlatformSystem.openProtocol("jalnoren://analytics/uGameUse?{\"item\":\"hammer\",\"number\":2,\"price\":1.5}", "1");
        // UMGameAgent.CALLS records each call as a list of the action name, item, count and price,
        // with the count kept as an Integer and the price as a Double.
        assertEquals(Arrays.asList("use", "hammer", 2, 1.5), UMGameAgent.CALLS.get(UMGameAgent.CALLS.size() - 1));
    }

    @Test
    public void anABGroupFromTheConfigurationChoosesItsBranch() throws Exception {
        AiolosABTestLogic test = new AiolosABTestLogic("home", "v1");
        // Before the server holds the key, the test has no value and nothing to report.
        assertNull(test.getValue());
        assertFalse(test.isNeedReport());

        routes.setConfig("abtest_home_v1", "{\"status\":\"1\",\"value\":\"B\"}");
        // Requests again on each pass because the answer arrives asynchronously; at most 100
        // tries, 100 ms apart.
        for (int i = 0; i < 100 && !"B".equals(test.getValue()); i++) {
            test.requestData();
            Thread.sleep(100);
        }
        assertEquals("B", test.getValue());
        assertTrue(test.isNeedReport());
    }
}
