// Part of the stand-in server of stubs/ (see StubServer): the Graph API's posts and events of a
// page (/v2.0/{page}/posts, /v2.0/{page}/events) and the photo objects of the photo posts
// (/{object_id}), from stubs/data/facebook/posts_events.json. A page's posts are made from its few
// rows, newest first, one a day back from newest_post ({n} in a row is the post's number). It
// checks the access token, keeps only the asked fields, and pages the posts with limit and until,
// giving a paging.next link with the token written with "|", as the real one does, while posts
// remain.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import stubserver.Service;
import stubserver.StubServer;

public class FacebookService implements Service {

    private static final String DATA = "facebook/posts_events.json";

    @Override
    public String[] hosts() {
        return new String[]{"graph.facebook.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] segments = request.segments();
        if (segments.length > 0 && segments[0].matches("v\\d+\\.\\d+")) {
            segments = Arrays.copyOfRange(segments, 1, segments.length);
        }
        JsonObject data = StubServer.data(DATA).getAsJsonObject();
        JsonObject pages = data.getAsJsonObject("pages");
        boolean list = segments.length == 2 && (segments[1].equals("posts") || segments[1].equals("events"));
        JsonObject photo = segments.length == 1 ? photo(pages, segments[0]) : null;
        if (!list && photo == null) {
            return null;
        }
        String token = request.params.get("access_token");
        if (token == null) {
            return error(400, "An access token is required to request this resource.", 104);
        }
        if (!token.equals(data.get("app_token").getAsString())) {
            return error(400, "Invalid OAuth access token signature.", 190);
        }
        if (photo != null) {
            return StubServer.Response.json(fields(photo, request));
        }
        JsonObject page = pages.getAsJsonObject(segments[0]);
        if (page == null) {
            return error(404, "(#803) Some of the aliases you requested do not exist: " + segments[0], 803);
        }
        int limit = request.intParam("limit", 25);
        JsonArray items = segments[1].equals("events") ? page.getAsJsonArray("events") : posts(page);
        long until = request.params.containsKey("until") ? Long.parseLong(request.params.get("until")) : Long.MAX_VALUE;
        JsonArray found = new JsonArray();
        long last = 0;
        int matched = 0;
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            // a photo's source is a field of its object, not of the post
            object.remove("source");
            long time = seconds(object.get(segments[1].equals("events") ? "start_time" : "created_time").getAsString());
            if (found.size() < limit && time <= until) {
                found.add(fields(object, request));
                last = time;
            }
            matched += time <= until ? 1 : 0;
        }
        JsonObject answer = new JsonObject();
        answer.add("data", found);
        if (segments[1].equals("posts") && found.size() > 0) {
            StringBuilder next = new StringBuilder("https://graph.facebook.com/v2.0/" + segments[0] + "/posts?");
            for (Map.Entry<String, String> param : request.params.entrySet()) {
                if (!param.getKey().equals("until")) {
                    next.append(param.getKey()).append('=').append(param.getValue()).append('&');
                }
            }
            JsonObject paging = new JsonObject();
            if (matched > found.size()) {
                paging.addProperty("next", next.append("until=").append(last - 1).toString());
            }
            answer.add("paging", paging);
        }
        return StubServer.Response.json(answer);
    }

    /** The posts of a page, newest first, made from its rows. */
    private static JsonArray posts(JsonObject page) throws Exception {
        JsonArray rows = page.getAsJsonArray("post_rows");
        long newest = seconds(page.get("newest_post").getAsString());
        JsonArray posts = new JsonArray();
        for (int n = 1; n <= page.get("post_count").getAsInt(); n++) {
            String row = rows.get((n - 1) % rows.size()).toString().replace("{n}", String.valueOf(n));
            JsonObject post = JsonParser.parseString(row).getAsJsonObject();
            post.addProperty("id", page.get("id").getAsString() + "_" + n);
            JsonObject from = new JsonObject();
            from.addProperty("id", page.get("id").getAsString());
            from.addProperty("name", page.get("name").getAsString());
            post.add("from", from);
            String time = format(newest - (n - 1) * 86400L);
            post.addProperty("created_time", time);
            post.addProperty("updated_time", time);
            posts.add(post);
        }
        return posts;
    }

    /** The photo object of a photo post of any page, or null. */
    private static JsonObject photo(JsonObject pages, String objectId) throws Exception {
        for (Map.Entry<String, JsonElement> page : pages.entrySet()) {
            for (JsonElement post : posts(page.getValue().getAsJsonObject())) {
                JsonObject p = post.getAsJsonObject();
                if (p.has("object_id") && p.get("object_id").getAsString().equals(objectId)) {
                    JsonObject photo = new JsonObject();
                    photo.addProperty("id", objectId);
                    for (String key : new String[]{"from", "picture", "source", "link", "created_time"}) {
                        photo.add(key, p.get(key));
                    }
                    return photo;
                }
            }
        }
        return null;
    }

    /** The object with only the fields asked (and its id), or whole when none are asked. */
    private static JsonObject fields(JsonObject object, StubServer.Request request) {
        if (!request.params.containsKey("fields")) {
            return object;
        }
        List<String> asked = Arrays.asList(request.params.get("fields").split(","));
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, JsonElement> field : object.entrySet()) {
            if (field.getKey().equals("id") || asked.contains(field.getKey())) {
                kept.add(field.getKey(), field.getValue());
            }
        }
        return kept;
    }

    private static StubServer.Response error(int status, String message, int code) {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        error.addProperty("type", "OAuthException");
        error.addProperty("code", code);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        return StubServer.Response.json(status, answer);
    }

    private static SimpleDateFormat iso() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private static long seconds(String time) throws Exception {
        return iso().parse(time).getTime() / 1000;
    }

    private static String format(long seconds) {
        return iso().format(new Date(seconds * 1000));
    }
}
