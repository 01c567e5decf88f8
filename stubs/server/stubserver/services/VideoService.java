// Part of the stand-in server of stubs/ (see StubServer): the video services, from
// stubs/data/videos/ (the videos of each channel or user, in each service's own shape).
// YouTube Data API v3 (playlistItems of a channel's uploads playlist "UU...": contentDetails.videoId,
// up to maxResults; videos by id: the parts asked for; both need a key), Dailymotion
// (user/{user}/videos: the fields asked for, paged by page and limit) and Vimeo's simple API v2
// ({user}/videos.json, 20 a page). An unknown channel or user gets each service's 404.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import stubserver.Service;
import stubserver.StubServer;

/**
 * Answers the three video hosts from the JSON files of stubs/data/videos, each with its own paging
 * limits and error bodies.
 */
public class VideoService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"www.googleapis.com", "api.dailymotion.com", "vimeo.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] s = request.segments();
        if (request.host.equals("www.googleapis.com") && s.length == 3 && s[0].equals("youtube") && s[1].equals("v3")) {
            return youtube(request, s[2]);
        }
        if (request.host.equals("api.dailymotion.com") && s.length == 3 && s[0].equals("user") && s[2].equals("videos")) {
            JsonArray videos = videos("dailymotion", s[1]);
            if (videos == null) {
                return StubServer.Response.json(404, error(404, "Object not found: user " + s[1]));
            }
            int page = Math.max(1, request.intParam("page", 1));
            int limit = Math.min(100, Math.max(1, request.intParam("limit", 10)));
            List<String> fields = Arrays.asList(request.param("fields", "id,title,channel,owner").split(","));
            JsonObject answer = new JsonObject();
            answer.addProperty("page", page);
            answer.addProperty("limit", limit);
            answer.addProperty("explicit", false);
            answer.addProperty("total", videos.size());
            answer.addProperty("has_more", page * limit < videos.size());
            answer.add("list", slice(videos, (page - 1) * limit, limit, fields));
            return StubServer.Response.json(answer);
        }
        if (request.host.equals("vimeo.com") && s.length == 4 && s[0].equals("api") && s[1].equals("v2") && s[3].equals("videos.json")) {
            JsonArray videos = videos("vimeo", s[2]);
            if (videos == null) {
                return StubServer.Response.text(404, s[2] + " is not a valid user or group.");
            }
            return StubServer.Response.json(slice(videos, (Math.max(1, request.intParam("page", 1)) - 1) * 20, 20, null));
        }
        return null;
    }

    private StubServer.Response youtube(StubServer.Request request, String resource) throws Exception {
        if (request.param("key", "").isEmpty()) {
            return StubServer.Response.json(403, error(403, "Daily Limit for Unauthenticated Use Exceeded."));
        }
        List<String> parts = Arrays.asList(request.param("part", "").split(","));
        JsonArray items = new JsonArray();
        if (resource.equals("playlistItems")) {
            String playlist = request.param("playlistId", "");
            JsonArray videos = playlist.startsWith("UU") ? videos("youtube", "UC" + playlist.substring(2)) : null;
            if (videos == null) {
                return StubServer.Response.json(404, error(404, "playlistNotFound"));
            }
            // Only the first maxResults videos are ever given and pageToken is ignored, while
            // YouTube adds a nextPageToken as long as more items remain.
            int max = Math.min(50, Math.max(0, request.intParam("maxResults", 5)));
            for (JsonElement video : slice(videos, 0, max, null)) {
                JsonObject item = new JsonObject();
                String id = video.getAsJsonObject().get("id").getAsString();
                item.addProperty("id", playlist + "." + id);
                if (parts.contains("contentDetails")) {
                    JsonObject details = new JsonObject();
                    details.addProperty("videoId", id);
                    item.add("contentDetails", details);
                }
                items.add(item);
            }
        } else if (resource.equals("videos")) {
            List<String> ids = Arrays.asList(request.param("id", "").split(","));
            List<String> fields = new ArrayList<String>(parts);
            fields.add("id");
            for (Map.Entry<String, JsonElement> channel : StubServer.data("videos/youtube.json").getAsJsonObject().entrySet()) {
                // Only the first 50 videos of each channel can be found by id in this stub,
                // whereas YouTube finds any public video by its id.
                for (JsonElement video : slice(channel.getValue().getAsJsonArray(), 0, 50, fields)) {
                    if (ids.contains(video.getAsJsonObject().get("id").getAsString())) {
                        items.add(video);
                    }
                }
            }
        } else {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("kind", "youtube#" + resource + "ListResponse");
        answer.add("items", items);
        return StubServer.Response.json(answer);
    }

    /** The videos of that channel or user of stubs/data/videos/{service}.json, or null. */
    private static JsonArray videos(String service, String owner) throws Exception {
        JsonElement videos = StubServer.data("videos/" + service + ".json").getAsJsonObject().get(owner);
        return videos == null ? null : videos.getAsJsonArray();
    }

    /** count videos from start, with only those fields (all when null). */
    private static JsonArray slice(JsonArray videos, int start, int count, List<String> fields) {
        JsonArray slice = new JsonArray();
        for (int i = start; i < Math.min(videos.size(), start + count); i++) {
            JsonObject video = videos.get(i).getAsJsonObject();
            if (fields != null) {
                JsonObject only = new JsonObject();
                for (String field : fields) {
                    if (video.has(field)) {
                        only.add(field, video.get(field));
                    }
                }
                video = only;
            }
            slice.add(video);
        }
        return slice;
    }

    private static JsonObject error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return answer;
    }
}
