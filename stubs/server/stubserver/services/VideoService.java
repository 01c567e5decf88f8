// Part of the stand-in server of stubs/ (see StubServer). Placeholder until issue 9 is done.
package stubserver.services;

import stubserver.Service;
import stubserver.StubServer;

public class VideoService implements Service {

    @Override
    public String[] hosts() {
        return new String[]{"www.googleapis.com", "api.dailymotion.com", "vimeo.com"};
    }

    @Override
    public StubServer.Response handle(StubServer.Request request) {
        return null;
    }
}
