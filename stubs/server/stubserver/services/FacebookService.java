// Part of the stand-in server of stubs/ (see StubServer). Placeholder until issue 7 is done.
package stubserver.services;

import stubserver.Service;
import stubserver.StubServer;

public class FacebookService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"graph.facebook.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        return null;
    }
}
