// Part of the stand-in server of stubs/ (see StubServer): the photo APIs of Instagram (v1, recent
// media of a user, client_id), Picasa Web Albums (feeds, alt=json: albums of a user, photos of an
// album) and Pinterest (v1, boards of a user, pins of a board, access_token), each in its own JSON
// shape, from stubs/data/photos/photos.json (accounts -> albums -> photos).
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import stubserver.Service;
import stubserver.StubServer;

/**
 * Each photo service's answer is built from photos.json with only a count cap, so none of them
 * offers a way to fetch further items, unlike the real APIs, which page with Instagram's
 * pagination block, Picasa's start-index and Pinterest's cursor.
 */
public class PhotoService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"api.instagram.com", "picasaweb.google.com", "api.pinterest.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] p = request.segments();
        String path = String.join("/", p);
        JsonArray data = new JsonArray();
        JsonObject answer = new JsonObject();
        if (request.host.equals("api.instagram.com") && path.matches("v1/users/[^/]+/media/recent")) {
            JsonObject users = accounts("instagram");
            if (request.param("client_id", "").isEmpty() || !users.has(p[2])) {
                return StubServer.Response.json(400, JsonParser.parseString("{\"meta\":{\"code\":400,\"error_type\":\""
                        + (users.has(p[2]) ? "OAuthParameterException" : "APINotFoundError") + "\"}}"));
            }
            for (JsonElement photo : first(users.getAsJsonArray(p[2]), request.intParam("count", 20))) {
                JsonObject images = new JsonObject();
                images.add("standard_resolution", url("http://cdninstagram.example/" + id(photo) + ".jpg"));
                JsonObject media = new JsonObject();
                media.addProperty("id", id(photo) + "_" + p[2]);
                media.addProperty("type", "image");
                media.add("images", images);
                data.add(media);
            }
            answer.add("meta", JsonParser.parseString("{\"code\":200}"));
            answer.add("data", data);
        } else if (request.host.equals("picasaweb.google.com") && path.matches("data/feed/api/user/[^/]+(/albumid/[^/]+)?")) {
            JsonObject users = accounts("picasa");
            JsonObject album = p.length == 7 && users.has(p[4]) ? album(users, p[6]) : null;
            if (!request.param("alt", "").equals("json") || !users.has(p[4]) || (p.length == 7 && album == null)) {
                // Picasa's errors are plain text.
                return StubServer.Response.text(404, "Unable to find user or album " + path);
            }
            for (JsonElement e : album != null ? album.getAsJsonArray("photos") : users.getAsJsonArray(p[4])) {
                JsonArray photos = album != null ? null : e.getAsJsonObject().getAsJsonArray("photos");
                JsonElement image = photos == null ? e : photos.size() > 0 ? photos.get(0) : e;
                JsonObject group = new JsonObject();
                group.add("media$content", new JsonArray());
                group.getAsJsonArray("media$content").add(url("http://lh.example/" + p[4] + "/" + id(image) + ".jpg"));
                JsonObject entry = new JsonObject();
                entry.add("gphoto$id", text(id(e)));
                entry.add("title", text(e.getAsJsonObject().get("name").getAsString()));
                if (photos != null) {
                    entry.add("gphoto$numphotos", text(String.valueOf(photos.size())));
                }
                entry.add("media$group", group);
                data.add(entry);
            }
            JsonObject feed = new JsonObject();
            feed.add("title", text(p[4]));
            feed.add("entry", first(data, request.intParam("max-results", 1000)));
            answer.addProperty("version", "1.0");
            answer.add("feed", feed);
        } else if (request.host.equals("api.pinterest.com") && path.matches("v1/(users/[^/]+/boards|boards/[^/]+/pins)")) {
            JsonObject users = accounts("pinterest");
            JsonObject board = p[1].equals("boards") ? album(users, p[2]) : null;
            if (request.param("access_token", "").isEmpty() || (p[1].equals("users") ? !users.has(p[2]) : board == null)) {
                return StubServer.Response.json(request.param("access_token", "").isEmpty() ? 401 : 404,
                        JsonParser.parseString("{\"message\":\"Authorization failed or not found.\",\"type\":\"api\"}"));
            }
            for (JsonElement e : board != null ? board.getAsJsonArray("photos") : users.getAsJsonArray(p[2])) {
                JsonArray pins = board != null ? null : e.getAsJsonObject().getAsJsonArray("photos");
                JsonObject image = new JsonObject();
                JsonObject item = new JsonObject();
                item.addProperty("id", id(e));
                item.add(pins == null ? "note" : "name", e.getAsJsonObject().get("name"));
                if (pins == null) {
                    image.add("original", url("http://pinimg.example/originals/" + id(e) + ".jpg"));
                } else {
                    item.add("counts", JsonParser.parseString("{\"pins\":" + pins.size() + "}"));
                    if (pins.size() > 0) {
                        image.add("60x60", url("http://pinimg.example/originals/" + id(pins.get(0)) + ".jpg"));
                    }
                }
                item.add("image", image);
                data.add(item);
            }
            answer.add("data", first(data, Math.min(request.intParam("limit", 25), 100)));
            // The cursor and the next link are always null here, even when limit cut the list
            // short, whereas Pinterest fills them in while more items remain.
            answer.add("page", JsonParser.parseString("{\"cursor\":null,\"next\":null}"));
        } else {
            return null;
        }
        return StubServer.Response.json(answer);
    }

    /** The accounts of that service in the data: name -> albums (Instagram: name -> photos). */
    static JsonObject accounts(String service) throws IOException {
        return StubServer.data("photos/photos.json").getAsJsonObject().getAsJsonObject(service);
    }

    /** The album of that id among the albums of all the accounts, or null. */
    static JsonObject album(JsonObject accounts, String id) {
        for (String name : accounts.keySet()) {
            for (JsonElement album : accounts.getAsJsonArray(name)) {
                if (id(album).equals(id)) {
                    return album.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String id(JsonElement item) {
        return item.getAsJsonObject().get("id").getAsString();
    }

    /** The first items, at most limit. */
    static JsonArray first(JsonArray items, int limit) {
        JsonArray array = new JsonArray();
        for (int i = 0; i < items.size() && i < limit; i++) {
            array.add(items.get(i));
        }
        return array;
    }

    private static JsonObject url(String url) {
        JsonObject image = new JsonObject();
        image.addProperty("url", url);
        return image;
    }

    private static JsonObject text(String value) {
        JsonObject text = new JsonObject();
        text.addProperty("$t", value);
        return text;
    }
}
