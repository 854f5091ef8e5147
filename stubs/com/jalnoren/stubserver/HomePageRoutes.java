package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers behind the home page (the hosts in the code are placeholders), as paths on
 * {@link AppServer}: the update check of the common API (v4/get_force_update) answers from the newest
 * version held for each app (newer than the asking version: an update, forced or not, whose APK is a small
 * placeholder file served here; otherwise no update).
 */
public final class HomePageRoutes {

    /** Update checks answered. */
    public final AtomicInteger updateChecks = new AtomicInteger();

    private final AppServer server;
    /** app key → newest version: {"version", "force", "apk"} */
    private final Map<String, JsonObject> newest = new ConcurrentHashMap<>();

    private HomePageRoutes(AppServer server) {
        this.server = server;
    }

    /** Registers the paths on the server. */
    public static HomePageRoutes serve(AppServer server) {
        HomePageRoutes routes = new HomePageRoutes(server);
        server.route("v4/get_force_update", routes::forceUpdate);
        return routes;
    }

    /** Makes {@code versionCode} the newest version of the app {@code appKey}; its APK holds {@code apk}. */
    public HomePageRoutes publishVersion(String appKey, int versionCode, boolean force, String apk) {
        String path = "resource/apk/" + appKey + "-" + versionCode + ".apk";
        server.routeOpen(path, call -> apk);
        JsonObject version = new JsonObject();
        version.addProperty("version", versionCode);
        version.addProperty("force", force);
        version.addProperty("apk", server.getBaseUrl() + path);
        newest.put(appKey, version);
        return this;
    }

    private String forceUpdate(AppServer.Call call) throws Exception {
        JsonObject form = JsonParser.parseString(call.body).getAsJsonObject();
        JsonObject version = newest.get(form.get("app_key").getAsString());
        JsonObject update = new JsonObject();
        boolean newer = version != null && version.get("version").getAsInt() > form.get("version").getAsInt();
        update.addProperty("is_update", newer);
        update.addProperty("is_force", newer && version.get("force").getAsBoolean());
        if (newer) {
            update.addProperty("app_url", version.get("apk").getAsString());
            update.addProperty("image_update_time", "");
        }
        JsonArray data = new JsonArray();
        data.add(update);
        updateChecks.incrementAndGet();
        return answer(data);
    }

    private static String answer(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer.toString();
    }
}
