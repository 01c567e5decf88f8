// Part of the stand-in server of stubs/: one outside service (the builder backend, the app
// site's API, a social network's API...). It answers the requests of its hosts that it knows, and
// null for the others.
package stubserver;

import java.util.Map;

public interface Service {

    /** The hosts this service answers for. */
    String[] hosts();

    /** The answer, or null when the path is not one of this service's. */
    StubServer.Response handle(StubServer.Request request) throws Exception;
}
