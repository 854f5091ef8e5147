/*
 * Each config or switch request is recorded by keep before its lookup, so requests() lists failed
 * lookups too. A JSON body's values are kept as their string form, and a form body's values are
 * URL-decoded. Configs and switches are held under "appKey|channel", and a request without a
 * channel field is looked up under an empty channel. putAdFreeDays only works after putConfig has
 * filled that package, channel and placement, because it reads both maps without a null check. The
 * region and algorithm paths record nothing and answer whatever array was last set.
 */
package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the ad configuration server of the common API (the host in the code is a placeholder),
 * as paths on {@link AppServer}: it holds, per app package and channel, the third-party ad configs of
 * each placement ("1" splash, "17" banner, "21" interstitial, "23" rewarded video, ...) and the ad
 * switches, and answers the paths that UrlUtil names from what it holds for the request's package
 * (app_key) and channel: v4/get_third_ad_config ({"status":"1","data":[{placement: [config, ...]}]}),
 * v4/get_ad_switch ({"status":"1","data":{"ad":{..},"media":{..},"thirdAd":{..},"pay":{..},"inspire":{..}}}),
 * v4/get_ip_area (the region held for the caller) and v4/get_algorithm_data (the recommended list
 * held). A package it holds nothing for gets status "0". It keeps each request's fields.
 */
public final class AdConfigRoutes {

    private final Map<String, Map<String, JsonArray>> configs = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> switches = new ConcurrentHashMap<>();
    private final List<Map<String, String>> requests = new ArrayList<>();
    private volatile JsonArray region = new JsonArray();
    private volatile JsonArray algorithm = new JsonArray();

    private AdConfigRoutes() {
    }

    /** Registers the paths on the server. */
    public static AdConfigRoutes register(AppServer server) {
        AdConfigRoutes routes = new AdConfigRoutes();
        server.route("v4/get_third_ad_config", routes::config);
        server.route("v4/get_ad_switch", routes::adSwitch);
        server.route("v4/get_ip_area", call -> answer(routes.region));
        server.route("v4/get_algorithm_data", call -> answer(routes.algorithm));
        return routes;
    }

    /** Adds one ad config (advertiser type, format, app id, unit id) to a placement of a package and channel. */
    public AdConfigRoutes putConfig(String appKey, String channel, String placement, String advertiserType,
                                    String adFormat, String appId, String unitId) {
        JsonObject item = new JsonObject();
        item.addProperty("advertiser_type", advertiserType);
        item.addProperty("ad_format", adFormat);
        item.addProperty("ad_app_id", appId);
        item.addProperty("ad_unit_id", unitId);
        configs.computeIfAbsent(appKey + "|" + channel, k -> new ConcurrentHashMap<>())
                .computeIfAbsent(placement, k -> new JsonArray()).add(item);
        return this;
    }

    /** Sets the ad-free days ("adfree_day": no ads of the placement on a user's first days) on each config of a placement. */
    public AdConfigRoutes putAdFreeDays(String appKey, String channel, String placement, String days) {
        configs.get(appKey + "|" + channel).get(placement).forEach(item -> item.getAsJsonObject().addProperty("adfree_day", days));
        return this;
    }

    /** Sets one switch ("1" on, "0" off) of a section (ad, media, thirdAd, pay, inspire) for a package and channel. */
    public AdConfigRoutes putSwitch(String appKey, String channel, String section, String name, String value) {
        JsonObject all = switches.computeIfAbsent(appKey + "|" + channel, k -> {
            JsonObject data = new JsonObject();
            for (String s : new String[]{"ad", "media", "thirdAd", "pay", "inspire"}) {
                data.add(s, new JsonObject());
            }
            return data;
        });
        all.getAsJsonObject(section).addProperty(name, value);
        return this;
    }

    /** The region that v4/get_ip_area answers. */
    public AdConfigRoutes setRegion(JsonArray region) {
        this.region = region;
        return this;
    }

    /** The recommended list that v4/get_algorithm_data answers. */
    public AdConfigRoutes setAlgorithm(JsonArray algorithm) {
        this.algorithm = algorithm;
        return this;
    }

    /** The form fields of each request received, in order. */
    public synchronized List<Map<String, String>> requests() {
        return new ArrayList<>(requests);
    }

    private synchronized Map<String, String> keep(AppServer.Call call) {
        Map<String, String> form = new HashMap<>();
        if (call.body != null && call.body.trim().startsWith("{")) {
            // the network layer sends the form fields as one JSON object (null fields left out)
            JsonParser.parseString(call.body).getAsJsonObject().entrySet()
                    .forEach(e -> form.put(e.getKey(), e.getValue().getAsString()));
        } else if (call.body != null && !call.body.isEmpty()) {
            for (String pair : call.body.split("&")) {
                int eq = pair.indexOf('=');
                String name = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        form.put("path", call.path);
        requests.add(form);
        return form;
    }

    private String config(AppServer.Call call) {
        Map<String, String> form = keep(call);
        Map<String, JsonArray> held = configs.get(form.get("app_key") + "|" + form.getOrDefault("channel", ""));
        if (held == null) {
            return fail();
        }
        JsonObject placements = new JsonObject();
        held.forEach(placements::add);
        JsonArray data = new JsonArray();
        data.add(placements);
        return answer(data);
    }

    private String adSwitch(AppServer.Call call) {
        Map<String, String> form = keep(call);
        JsonObject held = switches.get(form.get("app_key") + "|" + form.getOrDefault("channel", ""));
        if (held == null) {
            return fail();
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.add("data", held);
        return answer.toString();
    }

    private static String answer(JsonArray data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer.toString();
    }

    private static String fail() {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "0");
        answer.addProperty("info", "nothing held for this app");
        return answer.toString();
    }
}
