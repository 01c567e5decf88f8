// Part of the stand-in server of stubs/ (see StubServer): the Graph API v2.0 of Facebook for the
// photos of a page: /v2.0/{page}/albums, /v2.0/{album}/photos and /v2.0/{album}/picture (the
// album's cover image), with an app access token "id|secret" and "limit", from
// stubs/data/photos/photos.json. Other paths of the host are FacebookService's.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Service;
import stubserver.StubServer;

public class FacebookPhotoService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"graph.facebook.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] p = request.segments();
        if (!String.join("/", p).matches("v2\\.0/[^/]+/(albums|photos|picture)")) {
            return null;
        }
        JsonObject pages = PhotoService.accounts("facebook");
        JsonObject album = PhotoService.album(pages, p[1]);
        // Any token of the form "x|y" is accepted here, while Facebook checks the token against
        // the app itself.
        if (!request.param("access_token", "").matches("[^|]+\\|[^|]+")) {
            return error(400, "Invalid OAuth access token.", 190);
        }
        if (p[2].equals("albums") ? !pages.has(p[1]) : album == null) {
            return error(404, "(#803) Some of the aliases you requested do not exist: " + p[1], 803);
        }
        JsonArray data = new JsonArray();
        if (p[2].equals("albums")) {
            for (JsonElement e : pages.getAsJsonArray(p[1])) {
                JsonObject item = new JsonObject();
                item.addProperty("id", PhotoService.id(e));
                item.add("name", e.getAsJsonObject().get("name"));
                item.addProperty("count", e.getAsJsonObject().getAsJsonArray("photos").size());
                data.add(item);
            }
        } else {
            JsonArray photos = album.getAsJsonArray("photos");
            if (p[2].equals("picture")) {
                // The cover: the first photo's image (the same colour as that photo).
                return StubServer.Response.png(photos.size() > 0 ? source(photos.get(0)).substring(7) : request.path);
            }
            for (JsonElement e : photos) {
                JsonObject item = new JsonObject();
                item.addProperty("id", PhotoService.id(e));
                item.add("name", e.getAsJsonObject().get("name"));
                item.addProperty("source", source(e));
                data.add(item);
            }
        }
        JsonObject answer = new JsonObject();
        // Unlike the Graph API, whose lists also carry a "paging" object, this answer has only
        // "data", so a client never gets a next page.
        answer.add("data", PhotoService.first(data, request.intParam("limit", 25)));
        return StubServer.Response.json(answer);
    }

    private static String source(JsonElement photo) {
        return "http://fbcdn.example/" + PhotoService.id(photo) + "_n.jpg";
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
}
