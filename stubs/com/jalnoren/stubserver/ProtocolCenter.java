package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the agreement centre of the app's common API (the host in the code is a placeholder),
 * served by {@link AppServer}. It holds the newest version of each protocol type ("1" privacy, "2" user):
 * the signed path v4/get_protocol_update answers the versions it holds (id, download url, type, start
 * time) as the agreement component reads them ({"status":"1","data":[...]}); each version's page is an
 * open path that answers the page's HTML.
 */
public final class ProtocolCenter {

    private final AppServer server;
    private final Map<String, JsonObject> newest = new ConcurrentHashMap<>();

    private ProtocolCenter(AppServer server) {
        this.server = server;
    }

    /** Registers the centre's paths on the server. */
    public static ProtocolCenter serve(AppServer server) {
        ProtocolCenter center = new ProtocolCenter(server);
        server.route("v4/get_protocol_update", call -> center.list());
        return center;
    }

    /** Makes {@code html} the newest version {@code id} of the protocol {@code type}. */
    public ProtocolCenter publish(String type, String id, String startTime, String html) {
        String path = "protocol/" + type + "/" + id + ".html";
        server.routeOpen(path, call -> html);
        JsonObject protocol = new JsonObject();
        protocol.addProperty("id", id);
        protocol.addProperty("url", server.getBaseUrl() + path);
        protocol.addProperty("type", type);
        protocol.addProperty("starttime", startTime);
        newest.put(type, protocol);
        return this;
    }

    private String list() {
        JsonArray data = new JsonArray();
        for (JsonObject protocol : newest.values()) {
            data.add(protocol);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer.toString();
    }
}
