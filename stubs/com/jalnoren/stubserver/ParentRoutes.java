package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the parent-centre server (V2/ParentsCenter on the account domain), as signed paths
 * on an {@link AppServer}: keeps each ability upload (the subjects' scores, counts and times) and
 * answers the learning report of a phone from the sum of its uploads, with the report of this
 * week (from Monday 00:00) from the week's uploads when there are any; answers which course an app
 * belongs to from {@link #courses}; keeps the mail ids that the app reports and answers the mails
 * in {@link #mails} that it does not have yet; keeps each feedback that the parent centre posts;
 * answers the contact ways in {@link #contacts}.
 */
public final class ParentRoutes {

    /** Each ability upload, as the app posted it. */
    public final List<JsonObject> abilityUploads = new CopyOnWriteArrayList<>();
    /** When each ability upload arrived (milliseconds), at its index in {@link #abilityUploads}. */
    private final List<Long> uploadTimes = new CopyOnWriteArrayList<>();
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

    private synchronized String upload(AppServer.Call call) {
        String data = form(call).get("data");
        if (data == null) {
            return AccountRoutes.error("4001", "没有数据", "");
        }
        uploadTimes.add(System.currentTimeMillis());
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

    /**
     * The phone's report: per subject the summed score and count of its uploads (total_score); when
     * it uploaded this week, the week's report (week_score: start and end in seconds, the number of
     * sessions, per subject the week's summed score and time).
     */
    private JsonArray report(String phone) {
        ZonedDateTime monday = LocalDate.now().with(DayOfWeek.MONDAY).atStartOfDay(ZoneId.systemDefault());
        JsonArray totals = new JsonArray();
        JsonArray weekScores = new JsonArray();
        int weekNum = 0;
        for (int subject = 1; subject <= 5; subject++) {
            int[] all = sum(phone, subject, 0);
            int[] week = sum(phone, subject, monday.toInstant().toEpochMilli());
            totals.add(entry("num", all[0], all[1]));
            weekScores.add(entry("time", week[0], week[2]));
            weekNum += week[1];
        }
        JsonObject report = new JsonObject();
        report.add("total_score", totals);
        if (weekNum > 0) {
            JsonObject week = new JsonObject();
            week.addProperty("start_time", String.valueOf(monday.toEpochSecond()));
            week.addProperty("end_time", String.valueOf(monday.plusWeeks(1).toEpochSecond() - 1));
            week.addProperty("total_num", String.valueOf(weekNum));
            week.add("score_list", weekScores);
            report.add("week_score", week);
        }
        JsonArray list = new JsonArray();
        list.add(report);
        return list;
    }

    /** The summed score, num and time of one subject in the phone's uploads that arrived at or after since. */
    private int[] sum(String phone, int subject, long since) {
        int[] sum = new int[3];
        for (int i = 0; i < abilityUploads.size(); i++) {
            JsonObject upload = abilityUploads.get(i);
            JsonElement s = upload.get("subject_" + subject);
            if (phone != null && phone.equals(string(upload, "tel")) && s != null && s.isJsonObject() && uploadTimes.get(i) >= since) {
                sum[0] += s.getAsJsonObject().get("score").getAsInt();
                sum[1] += s.getAsJsonObject().get("num").getAsInt();
                sum[2] += s.getAsJsonObject().get("time").getAsInt();
            }
        }
        return sum;
    }

    private static JsonObject entry(String name, int score, int value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("score", String.valueOf(score));
        entry.addProperty(name, String.valueOf(value));
        return entry;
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
