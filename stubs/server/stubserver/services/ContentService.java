// Part of the stand-in server of stubs/ (see StubServer): the builder backend's maps (map/{id})
// and portfolios (portfolio/{id}), and the content pages of the app's site (cms/{page id}), from
// stubs/data/content/maps.json, portfolios.json and pages.json, each keyed by id. An unknown id
// answers 404.
package stubserver.services;

import com.google.gson.JsonObject;

import stubserver.Service;
import stubserver.StubServer;

public class ContentService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"backend.example", "site.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String[] segments = request.segments();
        if (request.host.equals("backend.example") && segments.length == 5
                && request.path.startsWith(BackendService.BASE)) {
            if (segments[3].equals("map")) {
                return find("content/maps.json", segments[4]);
            }
            if (segments[3].equals("portfolio")) {
                return find("content/portfolios.json", segments[4]);
            }
        }
        if (request.host.equals("site.example") && segments.length == 2 && segments[0].equals("cms")) {
            return find("content/pages.json", segments[1]);
        }
        return null;
    }

    private static StubServer.Response find(String file, String id) throws Exception {
        JsonObject all = StubServer.data(file).getAsJsonObject();
        if (!all.has(id)) {
            return StubServer.Response.text(404, "no " + id + " in " + file);
        }
        return StubServer.Response.json(all.get(id));
    }
}
