// Part of the stand-in server of stubs/ (see StubServer): the builder backend's login (POST build:
// login, password, presta_id), which answers the user's sites of that presta_id in "data", or
// "success": false for wrong credentials; and the beacons (beacons), from stubs/data/builder/.
package stubserver.services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.Service;
import stubserver.StubServer;

public class BuilderService implements Service {

    static final String BASE = "/api/rest/1.1/";

    @Override
    public String[] hosts() {
        return new String[]{"backend.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        if (request.path.equals(BASE + "build") && request.method.equals("POST")) {
            return StubServer.Response.json(login(request.param("login", ""), request.param("password", ""),
                    request.param("presta_id", "")));
        }
        if (request.path.equals(BASE + "beacons")) {
            return StubServer.Response.json(StubServer.data("builder/beacons.json"));
        }
        return null;
    }

    private static JsonObject login(String login, String password, String prestaId) throws Exception {
        JsonObject answer = new JsonObject();
        JsonArray sites = new JsonArray();
        answer.add("data", sites);
        for (JsonElement user : StubServer.data("builder/users.json").getAsJsonArray()) {
            JsonObject u = user.getAsJsonObject();
            if (u.get("login").getAsString().equalsIgnoreCase(login) && u.get("password").getAsString().equals(password)) {
                for (JsonElement site : u.getAsJsonArray("sites")) {
                    if (site.getAsJsonObject().get("presta_id").getAsString().equals(prestaId)) {
                        sites.add(site);
                    }
                }
                return answer;
            }
        }
        answer.addProperty("success", false);
        return answer;
    }
}
