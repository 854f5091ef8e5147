package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the rest-screen paths of the app's common API, served by {@link AppServer}: the rest
 * recommendation (v4/rest_recommend: story audios and apps for the child's age), the tips (v4/rest_tips),
 * the custom rest screen (v4/rest_data), the default rest times (v4/default_rest_time) and the post of the
 * child's rest times (v4/rest_times), which it keeps. Each story's audio is a small placeholder file on an
 * open path under resources/story/.
 */
public final class RestRoutes {

    /** The rest times posted by the app, in arrival order. */
    public final List<JsonObject> postedRestTimes = new CopyOnWriteArrayList<>();

    private final AppServer server;
    private final JsonArray stories = new JsonArray();
    private final JsonArray tips = new JsonArray();
    private final JsonArray restData = new JsonArray();
    private final JsonObject defaultRestTime = new JsonObject();
    private volatile String age = "";
    private volatile String appUpdateTime = "";

    private RestRoutes(AppServer server) {
        this.server = server;
    }

    /** Adds the rest paths to the server. */
    public static RestRoutes register(AppServer server) {
        RestRoutes routes = new RestRoutes(server);
        server.route("v4/rest_recommend", call -> routes.recommend());
        server.route("v4/rest_tips", call -> ok(routes.tips));
        server.route("v4/rest_data", call -> ok(routes.restData));
        server.route("v4/default_rest_time", call -> ok(routes.defaultRestTimes()));
        server.route("v4/rest_times", routes::restTimes);
        return routes;
    }

    /** A story recommended to the child; its audio, a placeholder file, is served at resources/story/{id}.mp3. */
    public RestRoutes addStory(String id, String name) {
        String path = "resources/story/" + id + ".mp3";
        server.routeOpen(path, call -> "placeholder audio of story " + id);
        JsonObject story = new JsonObject();
        story.addProperty("id", id);
        story.addProperty("name", name);
        story.addProperty("updateTime", "1");
        story.addProperty("baiduAudioUrl", server.getBaseUrl() + path);
        story.addProperty("aliAudioUrl", server.getBaseUrl() + path);
        stories.add(story);
        return this;
    }

    public RestRoutes addTip(String type, String content) {
        JsonObject tip = new JsonObject();
        tip.addProperty("type", type);
        tip.addProperty("content", content);
        tip.addProperty("sort", tips.size() + 1);
        tip.addProperty("isNew", 0);
        tips.add(tip);
        return this;
    }

    /** The default rest times handed to children whose parents set none (minutes, minutes, "HH:mm", "HH:mm"). */
    public RestRoutes setDefaultRestTime(String useTime, String restTime, String wakeTime, String sleepTime) {
        defaultRestTime.addProperty("defaultUseTime", useTime);
        defaultRestTime.addProperty("defaultRestTime", restTime);
        defaultRestTime.addProperty("defaultWakeTime", wakeTime);
        defaultRestTime.addProperty("defaultSleepTime", sleepTime);
        return this;
    }

    /** The child's age that the recommendation is for, and when its app list last changed. */
    public RestRoutes setRecommendation(String age, String appUpdateTime) {
        this.age = age;
        this.appUpdateTime = appUpdateTime;
        return this;
    }

    private String recommend() {
        JsonObject data = new JsonObject();
        data.addProperty("age", age);
        data.addProperty("recommendUpdateTime", String.valueOf(stories.size()));
        data.addProperty("appUpdateTime", appUpdateTime);
        data.add("storyAudioList", stories);
        data.add("storyAppList", new JsonArray());
        return ok(data);
    }

    private JsonArray defaultRestTimes() {
        JsonArray list = new JsonArray();
        if (defaultRestTime.size() > 0) {
            list.add(defaultRestTime);
        }
        return list;
    }

    private String restTimes(AppServer.Call call) throws AppServer.Refused {
        JsonElement body;
        try {
            body = JsonParser.parseString(call.body);
        } catch (RuntimeException e) {
            throw new AppServer.Refused(400, "not JSON");
        }
        if (!body.isJsonObject()) {
            throw new AppServer.Refused(400, "rest times must be an object");
        }
        postedRestTimes.add(body.getAsJsonObject());
        JsonArray saved = new JsonArray();
        saved.add(body);
        return ok(saved);
    }

    private static String ok(JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", "0");
        answer.addProperty("resultMessage", "");
        answer.add("data", data);
        return answer.toString();
    }
}
