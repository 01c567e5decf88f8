// Part of the stand-in server of stubs/ (see StubServer): the builder backend's app init
// (app/{id}, and build/app/{id} for the builder's preview), from stubs/data/backend/app_{id}.json,
// and the push registration (push/registration), which keeps the tokens it is sent.
package stubserver.services;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.Service;
import stubserver.StubServer;

public class BackendService implements Service, StubServer.Resettable {

    static final String BASE = "/api/rest/1.1/";

    /** The push tokens registered, as "id/os/udid". */
    public static final List<String> pushRegistrations = new CopyOnWriteArrayList<String>();

    @Override
    public String[] hosts() {
        return new String[]{"backend.example"};
    }

    @Override
    public void reset() {
        pushRegistrations.clear();
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) throws Exception {
        String path = request.path;
        if (path.startsWith(BASE + "app/") || path.startsWith(BASE + "build/app/")) {
            String id = path.substring(path.lastIndexOf('/') + 1);
            if (!id.matches("\\d+") || !StubServer.hasData("backend/app_" + id + ".json")) {
                return StubServer.Response.text(404, "no app " + id);
            }
            return StubServer.Response.json(StubServer.data("backend/app_" + id + ".json"));
        }
        if (path.equals(BASE + "push/registration") && request.method.equals("POST")) {
            String udid = request.param("udid", "");
            if (udid.isEmpty() || udid.equals("null")) {
                return StubServer.Response.json(false);
            }
            String registration = request.param("id", "") + "/" + request.param("os", "") + "/" + udid;
            if (!pushRegistrations.contains(registration)) {
                pushRegistrations.add(registration);
            }
            return StubServer.Response.json(true);
        }
        return null;
    }
}
