package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the self-ad server of the common API (the host in the code is a placeholder), as paths
 * on {@link AppServer}: v4/get_ad_json answers the lists held for the asked group (ad_type): the
 * ads ("ad"), the all-age self-ads ("common") and the age-based ones ("algorithm"); a group with
 * nothing held gets status "0". v4/get_new_app answers the new apps held for the asked channel,
 * v4/get_and_logo_list the icon library (its icons, one by one and as one zip), v2/getOppoToken a
 * token for the asked package. Each ad's picture is a small placeholder file on an open path under
 * resources/selfad/. It keeps the groups asked for.
 */
public final class SelfAdRoutes {

    /** The groups asked for (ad_type), in order. */
    public final List<String> askedGroups = java.util.Collections.synchronizedList(new ArrayList<>());

    private final AppServer server;
    /** group → {"ad": [..], "common": [..], "algorithm": [..]} */
    private final Map<String, JsonObject> groups = new ConcurrentHashMap<>();
    /** channel → new apps */
    private final Map<String, JsonArray> newApps = new ConcurrentHashMap<>();
    private final JsonArray icons = new JsonArray();

    private SelfAdRoutes(AppServer server) {
        this.server = server;
    }

    /** Registers the paths on the server. */
    public static SelfAdRoutes serve(AppServer server) {
        SelfAdRoutes routes = new SelfAdRoutes(server);
        server.route("v4/get_ad_json", routes::adJson);
        server.route("v4/get_new_app", call -> {
            JsonArray apps = routes.newApps.get(form(call).get("channel").getAsString());
            return apps == null ? "{\"status\":\"0\"}" : answer(apps);
        });
        server.route("v4/get_and_logo_list", call -> {
            JsonObject library = new JsonObject();
            library.add("iconBeen", routes.icons);
            library.addProperty("logozip", "selfad/icon.zip");
            routes.server.routeFile("resources/selfad/icon.zip", routes.iconZip());
            JsonArray data = new JsonArray();
            data.add(library);
            return answer(data);
        });
        server.route("v2/getOppoToken", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", "oppo-token-" + form(call).get("package_name").getAsString());
            JsonArray data = new JsonArray();
            data.add(token);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.add("data", data);
            return answer.toString();
        });
        return routes;
    }

    /**
     * Adds an item to a list ("ad", "common" or "algorithm") of a group: the app {@code appKey},
     * shown in this app ({@code showApp}) from now on for a day, opened by {@code openType} ("1" the
     * app or its market page, "2" a web page at {@code appKey}); its picture is a placeholder file
     * served here; a welcome-insert item (group "28") closes by its close button ("closeType" "2";
     * "1" closes it by itself after "offDuration" seconds). Returns the item to set more fields on.
     */
    public JsonObject putItem(String group, String list, String id, String appKey, String openType, String showApp) {
        String path = "resources/selfad/" + id + ".png";
        server.routeOpen(path, call -> "picture " + id);
        long now = System.currentTimeMillis() / 1000;
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("ident", id);
        item.addProperty("appKey", appKey);
        item.addProperty("appName", "app " + id);
        item.addProperty("openType", openType);
        item.addProperty("openUrl", appKey);
        item.addProperty("showApps", showApp);
        item.addProperty("regionCountry", "中国");
        item.addProperty("image", server.getBaseUrl() + path);
        item.addProperty("mediaType", "1");
        item.addProperty("startTime", String.valueOf(now - 60));
        item.addProperty("endTime", String.valueOf(now + 86400));
        item.addProperty("updateTime", String.valueOf(now));
        item.addProperty("showNum", "0");
        item.addProperty("dlNetType", "2");
        if ("28".equals(group)) {
            item.addProperty("closeType", "2");
            item.addProperty("offDuration", "3");
        }
        JsonObject lists = groups.computeIfAbsent(group, g -> new JsonObject());
        if (!lists.has(list)) {
            lists.add(list, new JsonArray());
        }
        lists.getAsJsonArray(list).add(item);
        return item;
    }

    /** Adds a new app of the box for the channel. */
    public SelfAdRoutes putNewApp(String channel, String appKey) {
        JsonObject app = new JsonObject();
        app.addProperty("appKey", appKey);
        app.addProperty("appName", "app " + appKey);
        newApps.computeIfAbsent(channel, c -> new JsonArray()).add(app);
        return this;
    }

    /** Adds an icon to the icon library. */
    public SelfAdRoutes putIcon(String appKey, String updateTime) {
        String path = "resources/selfad/icon/" + appKey + ".png";
        server.routeOpen(path, call -> "icon " + appKey);
        JsonObject icon = new JsonObject();
        icon.addProperty("appKey", appKey);
        icon.addProperty("logo", "selfad/icon/" + appKey + ".png");
        icon.addProperty("updatetime", updateTime);
        icons.add(icon);
        return this;
    }

    /** The icons held, as the library's zip: one {@code <appKey>.png} each. */
    private byte[] iconZip() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (JsonElement icon : icons) {
                String appKey = icon.getAsJsonObject().get("appKey").getAsString();
                zip.putNextEntry(new ZipEntry(appKey + ".png"));
                zip.write(("icon " + appKey).getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return bytes.toByteArray();
    }

    private String adJson(AppServer.Call call) {
        String group = form(call).get("ad_type").getAsString();
        askedGroups.add(group);
        JsonObject lists = groups.get(group);
        return lists == null ? "{\"status\":\"0\"}" : answer(lists);
    }

    private static JsonObject form(AppServer.Call call) {
        return JsonParser.parseString(call.body).getAsJsonObject();
    }

    private static String answer(com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer.toString();
    }
}
