// Part of the stand-in server of stubs/ (see StubServer). Placeholder until issue 4 is done.
package stubserver.services;

import stubserver.Service;
import stubserver.StubServer;

public class NewsService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"site.example"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        return null;
    }
}
