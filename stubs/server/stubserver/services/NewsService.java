// Part of the stand-in server of stubs/ (see StubServer): the news API of the app's site (host
// site.example, key SITEKEY as the init gives them), from stubs/data/news/posts.json and
// categories.json. news?key&cat&exclude&count&page: the posts of category cat (0: all; a category
// takes in those under it) less those in a category of exclude (ids joined by ","), newest first,
// page of count posts: {total, nbpages, data}. news/{id}?key: one post, with its content.
// news/categories?key: {data}, every category with its parent.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Service;
import stubserver.StubServer;

public class NewsService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"site.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] path = request.segments();
        if (path.length == 0 || path.length > 2 || !path[0].equals("news")) {
            return null;
        }
        if (!request.param("key", "").equals("SITEKEY")) {
            return StubServer.Response.text(403, "bad key");
        }
        JsonArray categories = StubServer.data("news/categories.json").getAsJsonArray();
        if (path.length == 2 && path[1].equals("categories")) {
            JsonObject result = new JsonObject();
            result.add("data", categories);
            return StubServer.Response.json(result);
        }
        Map<Integer, JsonObject> categs = new HashMap<Integer, JsonObject>();
        for (JsonElement c : categories) {
            categs.put(c.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject());
        }
        List<JsonObject> posts = new ArrayList<JsonObject>();
        for (JsonElement p : StubServer.data("news/posts.json").getAsJsonArray()) {
            if (path.length == 2 && p.getAsJsonObject().get("id").getAsString().equals(path[1])) {
                return StubServer.Response.json(actus(p.getAsJsonObject(), categs, true));
            }
            posts.add(p.getAsJsonObject());
        }
        if (path.length == 2) {
            return StubServer.Response.text(404, "no post " + path[1]);
        }

        int cat = request.intParam("cat", 0);
        List<String> exclude = Arrays.asList(request.param("exclude", "").split(","));
        List<JsonObject> selected = new ArrayList<JsonObject>();
        for (JsonObject post : posts) {
            boolean in = cat == 0;
            boolean out = false;
            for (JsonElement c : post.getAsJsonArray("cats")) {
                out |= exclude.contains(c.getAsString());
                for (JsonObject categ = categs.get(c.getAsInt()); categ != null; categ = categs.get(categ.get("parent").getAsInt())) {
                    in |= categ.get("id").getAsInt() == cat;
                }
            }
            if (in && !out) {
                selected.add(post);
            }
        }
        selected.sort((a, b) -> b.get("date").getAsString().compareTo(a.get("date").getAsString()));

        int count = Math.max(1, request.intParam("count", 10));
        int page = Math.max(1, request.intParam("page", 1));
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * count; i < Math.min(selected.size(), page * count); i++) {
            data.add(actus(selected.get(i), categs, false));
        }
        JsonObject result = new JsonObject();
        result.addProperty("total", selected.size());
        result.addProperty("nbpages", (selected.size() + count - 1) / count);
        result.add("data", data);
        return StubServer.Response.json(result);
    }

    /** A post as the site sends it: category names, picture, link and excerpt made from its data. */
    private static JsonObject actus(JsonObject post, Map<Integer, JsonObject> categs, boolean withContent) {
        int id = post.get("id").getAsInt();
        List<String> names = new ArrayList<String>();
        for (JsonElement c : post.getAsJsonArray("cats")) {
            names.add(categs.get(c.getAsInt()).get("name").getAsString());
        }
        String content = post.get("content").getAsString();
        JsonObject actus = new JsonObject();
        actus.addProperty("id", id);
        actus.add("title", post.get("title"));
        actus.add("date", post.get("date"));
        actus.addProperty("categories", String.join(", ", names));
        actus.addProperty("thumbnail", "http://site.example/wp-content/uploads/actu" + id + ".jpg");
        actus.addProperty("excerpt", content.replaceAll("<[^>]*>", ""));
        actus.addProperty("link", "http://site.example/?p=" + id);
        if (withContent) {
            actus.addProperty("content", content);
        }
        return actus;
    }
}
