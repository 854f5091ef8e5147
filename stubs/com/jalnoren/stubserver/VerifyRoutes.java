package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in for the pay-verify title of the app's common API (the host in the code is a placeholder),
 * as a path on {@link AppServer}: the signed path v4/get_pay_verify_title answers the title held here
 * as the verify plugin reads it ({"status":"1","data":[{"payDeblocking":{"title":...}}]}); while no
 * title is held it answers status "0" and no data.
 */
public final class VerifyRoutes {

    private volatile String title;

    private VerifyRoutes() {
    }

    /** Adds the path to the server. */
    public static VerifyRoutes register(AppServer server) {
        VerifyRoutes routes = new VerifyRoutes();
        server.route("v4/get_pay_verify_title", call -> routes.answer());
        return routes;
    }

    /** The title that the parental gate shows before a payment. */
    public VerifyRoutes setTitle(String title) {
        this.title = title;
        return this;
    }

    private String answer() {
        JsonObject answer = new JsonObject();
        JsonArray data = new JsonArray();
        if (title != null) {
            JsonObject payDeblocking = new JsonObject();
            payDeblocking.addProperty("title", title);
            JsonObject entry = new JsonObject();
            entry.add("payDeblocking", payDeblocking);
            data.add(entry);
        }
        answer.addProperty("status", title != null ? "1" : "0");
        answer.addProperty("info", "");
        answer.add("data", data);
        return answer.toString();
    }
}
