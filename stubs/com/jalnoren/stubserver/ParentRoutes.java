package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the parent-centre server (V2/ParentsCenter on the account domain), as signed paths
 * on an {@link AppServer}: keeps each ability upload (the subjects' scores, counts and times) and
 * answers the learning report of a phone from the sum of its uploads; answers which course an app
 * belongs to from {@link #courses}; keeps the mail ids that the app reports and answers the mails
 * in {@link #mails} that it does not have yet; keeps each feedback that the parent centre posts;
 * answers the contact ways in {@link #contacts}.
 */
public final class ParentRoutes {

    /** Each ability upload, as the app posted it. */
    public final List<JsonObject> abilityUploads = new CopyOnWriteArrayList<>();
    /** App key → its course info (position, unit_id, course_id, subject_id, is_belongcourse, age). */
    public final Map<String, JsonObject> courses = new HashMap<>();
    /** The mails that the server has. */
    public final JsonArray mails = new JsonArray();
    /** The contact ways (name, code, image) that the contact page shows. */
    public final JsonArray contacts = new JsonArray();
    /** The mail-id reports that the app sent. */
    public final List<JsonObject> mailReports = new CopyOnWriteArrayList<>();
    /** Each feedback that the app posted (v4/feedback of the common API), its fields as sent. */
    public final List<Map<String, String>> feedbacks = new CopyOnWriteArrayList<>();

    private ParentRoutes() {
    }

    public static ParentRoutes register(AppServer server) {
        ParentRoutes r = new ParentRoutes();
        server.route("V2/ParentsCenter/uploadQuantitativeTable", r::upload);
        server.route("V2/ParentsCenter/getAppCourseInfo", call -> {
            JsonObject course = r.courses.get(form(call).get("app_key"));
            JsonArray list = new JsonArray();
            if (course != null) {
                list.add(course);
            }
            return AccountRoutes.ok(list);
        });
        server.route("V2/ParentsCenter/getParentsMail", r::mails);
        server.route("V2/ParentsCenter/getContact", call -> AccountRoutes.ok(r.contacts));
        server.route("v4/feedback", call -> {
            r.feedbacks.add(form(call));
            return AccountRoutes.ok(null);
        });
        server.route("V2/ParentsCenter/getLearningReport", call -> AccountRoutes.ok(r.report(form(call).get("tel"))));
        return r;
    }

    private String upload(AppServer.Call call) {
        String data = form(call).get("data");
        if (data == null) {
            return AccountRoutes.error("4001", "没有数据", "");
        }
        abilityUploads.add(JsonParser.parseString(data).getAsJsonObject());
        return AccountRoutes.ok(null);
    }

    private String mails(AppServer.Call call) {
        JsonObject report = JsonParser.parseString(call.body).getAsJsonObject();
        mailReports.add(report);
        JsonArray known = new JsonArray();
        known.addAll(report.getAsJsonArray("activity_id"));
        known.addAll(report.getAsJsonArray("no_activity_id"));
        JsonArray fresh = new JsonArray();
        for (JsonElement mail : mails) {
            if (!known.contains(new JsonPrimitive(mail.getAsJsonObject().get("id").getAsInt()))) {
                fresh.add(mail);
            }
        }
        return AccountRoutes.ok(fresh);
    }

    /** The phone's report: per subject the summed score and count of its uploads. */
    private JsonArray report(String phone) {
        JsonArray totals = new JsonArray();
        for (int subject = 1; subject <= 5; subject++) {
            int score = 0;
            int num = 0;
            for (JsonObject upload : abilityUploads) {
                JsonElement s = upload.get("subject_" + subject);
                if (phone != null && phone.equals(string(upload, "tel")) && s != null && s.isJsonObject()) {
                    score += s.getAsJsonObject().get("score").getAsInt();
                    num += s.getAsJsonObject().get("num").getAsInt();
                }
            }
            JsonObject total = new JsonObject();
            total.addProperty("score", String.valueOf(score));
            total.addProperty("num", String.valueOf(num));
            totals.add(total);
        }
        JsonObject report = new JsonObject();
        report.add("total_score", totals);
        JsonArray list = new JsonArray();
        list.add(report);
        return list;
    }

    /**
     * The fields of a form post: the app's SignatureInterceptor turns a form body into a JSON
     * object (string values) before it encrypts it, so the decrypted body is that JSON.
     */
    static Map<String, String> form(AppServer.Call call) {
        Map<String, String> fields = new HashMap<>();
        for (Map.Entry<String, JsonElement> field : AccountRoutes.body(call).entrySet()) {
            fields.put(field.getKey(), field.getValue().isJsonNull() ? null : field.getValue().getAsString());
        }
        return fields;
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
