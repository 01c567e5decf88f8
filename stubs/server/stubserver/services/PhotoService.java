// Part of the stand-in server of stubs/ (see StubServer). Placeholder until issue 8 is done.
package stubserver.services;

import stubserver.Service;
import stubserver.StubServer;

public class PhotoService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"api.instagram.com", "picasaweb.google.com", "api.pinterest.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        return null;
    }
}
