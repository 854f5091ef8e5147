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
 * placeholder file served here; otherwise no update); the home page's data (v4/get_bus_icon_data: the
 * magic view's switches and the companion's animation segments) as published; the campaign API (activity/):
 * the running campaign of each type, the awards of a campaign (activity/getEncourageInfo lists those not yet
 * claimed) and their claim (activity/receiveEncourage keeps a claim; a second claim of the same award, or of
 * one that the campaign does not hold, is refused with status "0").
 */
public final class HomePageRoutes {

    /** Update checks answered. */
    public final AtomicInteger updateChecks = new AtomicInteger();

    /** Claimed award ids, in order. */
    public final java.util.List<String> claims = java.util.Collections.synchronizedList(new java.util.ArrayList<>());

    private final AppServer server;
    private volatile JsonObject homeData;
    /** campaign type → campaign {"id", "code", "type"} */
    private final Map<String, JsonObject> campaigns = new ConcurrentHashMap<>();
    /** campaign code → its awards {"award_id", "award_icon_url"} */
    private final Map<String, JsonArray> awards = new ConcurrentHashMap<>();
    /** app key → newest version: {"version", "force", "apk", and "image" when given} */
    private final Map<String, JsonObject> newest = new ConcurrentHashMap<>();

    private HomePageRoutes(AppServer server) {
        this.server = server;
    }

    /** Registers the paths on the server. */
    public static HomePageRoutes serve(AppServer server) {
        HomePageRoutes routes = new HomePageRoutes(server);
        server.route("v4/get_force_update", routes::forceUpdate);
        server.route("v4/get_bus_icon_data", call -> routes.homeData == null ? "{\"status\":\"0\"}" : answer(routes.homeData));
        server.route("activity/getActivity", routes::campaign);
        server.route("activity/getEncourageInfo", routes::awardList);
        server.route("activity/receiveEncourage", routes::claim);
        return routes;
    }

    /** Makes {@code versionCode} the newest version of the app {@code appKey}; its APK holds {@code apk}. */
    public HomePageRoutes publishVersion(String appKey, int versionCode, boolean force, String apk) {
        String path = "resources/apk/" + appKey + "-" + versionCode + ".apk";
        server.routeOpen(path, call -> apk);
        JsonObject version = new JsonObject();
        version.addProperty("version", versionCode);
        version.addProperty("force", force);
        version.addProperty("apk", server.getBaseUrl() + path);
        newest.put(appKey, version);
        return this;
    }

    /** Gives the newest version of {@code appKey} the update window's picture, at {@code image} under resources/. */
    public HomePageRoutes publishVersionImage(String appKey, String image) {
        newest.get(appKey).addProperty("image", image);
        return this;
    }

    /** The home page's data: the magic view's switches ("1" on) and the companion's segments by category. */
    public HomePageRoutes publishHomeData(JsonObject data) {
        homeData = data;
        return this;
    }

    /** Runs the campaign {@code code} as the campaign of {@code type}, with one award (its icon at resources/award/). */
    public HomePageRoutes runCampaign(String type, String code, String awardId) {
        JsonObject campaign = new JsonObject();
        campaign.addProperty("id", code);
        campaign.addProperty("code", code);
        campaign.addProperty("type", type);
        campaigns.put(type, campaign);
        String path = "resources/award/" + awardId + ".png";
        server.routeOpen(path, call -> "award " + awardId);
        JsonObject award = new JsonObject();
        award.addProperty("award_id", awardId);
        award.addProperty("award_icon_url", server.getBaseUrl() + path);
        JsonArray list = new JsonArray();
        list.add(award);
        awards.put(code, list);
        return this;
    }

    private String campaign(AppServer.Call call) {
        JsonObject campaign = campaigns.get(JsonParser.parseString(call.body).getAsJsonObject().get("type").getAsString());
        JsonArray data = new JsonArray();
        if (campaign != null) {
            data.add(campaign);
        }
        return answer(data);
    }

    private String awardList(AppServer.Call call) {
        JsonArray open = new JsonArray();
        JsonArray list = awards.get(JsonParser.parseString(call.body).getAsJsonObject().get("activity_id").getAsString());
        if (list != null) {
            for (com.google.gson.JsonElement award : list) {
                if (!claims.contains(award.getAsJsonObject().get("award_id").getAsString())) {
                    open.add(award);
                }
            }
        }
        return answer(open);
    }

    private synchronized String claim(AppServer.Call call) {
        JsonObject form = JsonParser.parseString(call.body).getAsJsonObject();
        String awardId = form.get("award_id").getAsString();
        JsonArray list = awards.get(form.get("activity_id").getAsString());
        boolean held = false;
        if (list != null) {
            for (com.google.gson.JsonElement award : list) {
                held |= award.getAsJsonObject().get("award_id").getAsString().equals(awardId);
            }
        }
        JsonObject answer = new JsonObject();
        if (!held || claims.contains(awardId)) {
            answer.addProperty("status", "0");
            answer.addProperty("info", "award not claimable");
            return answer.toString();
        }
        claims.add(awardId);
        return answer(new JsonObject());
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
            if (version.has("image")) {
                update.add("image", version.get("image"));
            }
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
