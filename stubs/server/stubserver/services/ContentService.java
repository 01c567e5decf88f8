// Part of the stand-in server of stubs/ (see StubServer). Placeholder until issue 5 is done.
package stubserver.services;

import stubserver.Service;
import stubserver.StubServer;

public class ContentService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"backend.example", "site.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        return null;
    }
}
