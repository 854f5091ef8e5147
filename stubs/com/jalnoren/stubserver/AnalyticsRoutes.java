/*
 * register builds the instance with the signing key and adds every path as an open route, so
 * AppServer does no signing check or AES work for these paths. Each handler runs check first,
 * which differs from AppServer.verify in two ways: values are signed unencoded, with empty ones
 * dropped, and the header hashed is eud. An event upload is checked against refuseUploads only
 * after its signature passes, so a badly signed upload gets 403 and is never counted as refused.
 * The upload's "data" field is MIME Base64, which tolerates line breaks, over a gzipped JSON
 * array, and each element is appended to events on its own.
 */
package com.jalnoren.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for the Aiolos analytics servers (the data and register hosts): the SDK's paths on an
 * {@link AppServer}. Each request is checked the way the SDK's RequestSigner signs it (SignatureMD5
 * over the sorted query with the signing key, HeaderMD5 of the eud header, ContentMD5 of the body);
 * a bad one gets 403. The server keeps what it accepts: the records of each event upload (gzip and
 * Base64 unpacked), the session lists, push tokens, logins and user tags. Device init answers with
 * the device configuration held here ({@link #setConfig}), A/B groups included.
 */
public final class AnalyticsRoutes {

    /** Records of the accepted event uploads, in arrival order. */
    public final List<JsonObject> events = Collections.synchronizedList(new ArrayList<>());
    /** Session lists of device init and register, one entry per request. */
    public final List<JsonObject> sessions = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> tokens = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> logins = Collections.synchronizedList(new ArrayList<>());
    public final List<JsonObject> userTags = Collections.synchronizedList(new ArrayList<>());
    /** Event uploads refused while {@link #refuseUploads} was set. */
    public final AtomicInteger refusedUploads = new AtomicInteger();
    /** While set, event uploads get 503 (the server is down for them). */
    public volatile boolean refuseUploads;

    private final String signKey;
    private final Map<String, String> config = new ConcurrentHashMap<>();

    private AnalyticsRoutes(String signKey) {
        this.signKey = signKey;
    }

    /** Adds the analytics paths to the server; signKey is the app's signing key setting. */
    public static AnalyticsRoutes register(AppServer server, String signKey) {
        AnalyticsRoutes routes = new AnalyticsRoutes(signKey);
        server.routeOpen("ActionData/DeviceInit", routes::deviceInit);
        server.routeOpen("ActionData/Register", routes::register);
        server.routeOpen("ActionData/Event", routes::event);
        server.routeOpen("ActionData/Token", routes::token);
        server.routeOpen("ActionData/LoginAction", routes::login);
        server.routeOpen("ActionData/UpdateTag", routes::updateTag);
        return routes;
    }

    /** One entry of the device configuration that device init hands out (string values). */
    public void setConfig(String key, String value) {
        config.put(key, value);
    }

    private String deviceInit(AppServer.Call call) throws Exception {
        check(call);
        sessions.add(JsonParser.parseString(call.body).getAsJsonObject());
        JsonObject data = new JsonObject();
        data.add("initdata", new Gson().toJsonTree(config));
        return ok(data);
    }

    private String register(AppServer.Call call) throws Exception {
        check(call);
        sessions.add(JsonParser.parseString(call.body).getAsJsonObject());
        return ok(new JsonObject());
    }

    private String event(AppServer.Call call) throws Exception {
        check(call);
        if (refuseUploads) {
            refusedUploads.incrementAndGet();
            throw new AppServer.Refused(503, "unavailable");
        }
        JsonObject upload = JsonParser.parseString(call.body).getAsJsonObject();
        byte[] packed = Base64.getMimeDecoder().decode(upload.get("data").getAsString());
        JsonArray records = JsonParser.parseString(gunzip(packed)).getAsJsonArray();
        for (JsonElement record : records) {
            events.add(record.getAsJsonObject());
        }
        return ok(null);
    }

    private String token(AppServer.Call call) throws Exception {
        check(call);
        tokens.add(JsonParser.parseString(call.body).getAsJsonObject());
        return ok(null);
    }

    private String login(AppServer.Call call) throws Exception {
        check(call);
        logins.add(call.query);
        return ok(new JsonObject());
    }

    /** Keeps the tags and answers the account's user tag: the tags it was sent, as JSON text. */
    private String updateTag(AppServer.Call call) throws Exception {
        check(call);
        JsonObject entry = JsonParser.parseString(call.body).getAsJsonObject();
        userTags.add(entry);
        JsonObject data = new JsonObject();
        data.addProperty("userTag", String.valueOf(entry.get("tags")));
        return ok(data);
    }

    private void check(AppServer.Call call) throws Exception {
        String signature = call.query.get("SignatureMD5");
        if (signature == null || call.query.get("SignatureStamp") == null) {
            throw new AppServer.Refused(403, "request not signed");
        }
        TreeMap<String, String> sorted = new TreeMap<>((a, b) -> a.toLowerCase(Locale.ENGLISH).compareTo(b.toLowerCase(Locale.ENGLISH)));
        for (Map.Entry<String, String> e : call.query.entrySet()) {
            if (!e.getKey().equals("SignatureMD5") && !e.getValue().isEmpty()) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            text.append(text.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        if (!AppServer.md5(text.toString().toLowerCase(Locale.ENGLISH) + signKey).equals(signature)) {
            throw new AppServer.Refused(403, "signature mismatch");
        }
        String eud = call.headers.get("eud");
        if (eud == null || !AppServer.md5(eud).equals(call.query.get("HeaderMD5"))) {
            throw new AppServer.Refused(403, "header mismatch");
        }
        String contentMd5 = call.query.get("ContentMD5");
        if (contentMd5 != null && !AppServer.md5(call.body).equals(contentMd5)) {
            throw new AppServer.Refused(403, "content mismatch");
        }
    }

    private static String ok(JsonObject data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        if (data != null) {
            answer.add("data", data);
        }
        return answer.toString();
    }

    private static String gunzip(byte[] packed) throws Exception {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(packed))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
