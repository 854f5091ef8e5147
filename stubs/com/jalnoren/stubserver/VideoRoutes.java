package com.jalnoren.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the online-video server and the resource files (the hosts in the code are placeholders), as paths
 * on {@link AppServer}: v4/get_video_list answers the videos published for an album, v4/get_video_info the play
 * address of one video (each video a small placeholder file served under resources/video/); resource packs (zip
 * files) are served as they are under resources/pack/.
 */
public final class VideoRoutes {

    private final AppServer server;
    /** album id → its videos {"videoId", "url", "jobCtegory"} */
    private final Map<String, JsonArray> albums = new ConcurrentHashMap<>();
    /** video id → its play address */
    private final Map<String, String> playUrls = new ConcurrentHashMap<>();

    private VideoRoutes(AppServer server) {
        this.server = server;
    }

    /** Registers the paths on the server. */
    public static VideoRoutes serve(AppServer server) {
        VideoRoutes routes = new VideoRoutes(server);
        server.route("v4/get_video_list", routes::videoList);
        server.route("v4/get_video_info", routes::videoInfo);
        return routes;
    }

    /** Adds a video of {@code category} to the album; its file holds {@code content}. Returns its play address. */
    public String publishVideo(String albumId, String videoId, String category, String content) {
        String path = "resources/video/" + videoId + ".mp4";
        server.routeOpen(path, call -> content);
        JsonObject video = new JsonObject();
        video.addProperty("videoId", videoId);
        video.addProperty("url", server.getBaseUrl() + path);
        video.addProperty("jobCtegory", category);
        albums.computeIfAbsent(albumId, id -> new JsonArray()).add(video);
        playUrls.put(videoId, server.getBaseUrl() + path);
        return server.getBaseUrl() + path;
    }

    /** Serves a resource pack; returns its address. */
    public String publishPack(String name, byte[] zip) {
        String path = "resources/pack/" + name + ".zip";
        server.routeFile(path, zip);
        return server.getBaseUrl() + path;
    }

    private String videoList(AppServer.Call call) {
        JsonArray list = albums.get(JsonParser.parseString(call.body).getAsJsonObject().get("album_id").getAsString());
        return answer(list == null ? "1" : "0", list);
    }

    private String videoInfo(AppServer.Call call) {
        String url = playUrls.get(JsonParser.parseString(call.body).getAsJsonObject().get("video_id").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("url", url);
        return answer(url == null ? "1" : "0", url == null ? null : info);
    }

    /** The answer envelope: resultCode "0" with the data, another code without. */
    private static String answer(String resultCode, com.google.gson.JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("resultCode", resultCode);
        answer.addProperty("resultMessage", "0".equals(resultCode) ? "" : "not found");
        answer.add("data", data);
        return answer.toString();
    }
}
