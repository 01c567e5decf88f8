// Part of the stand-ins of stubs/: joins the app, run under Robolectric, to the stand-in server.
// Every Ion request goes to StubServer through a middleware inserted first in Ion's client, which
// connects to 127.0.0.1 whatever the address (https goes as plain HTTP; the server still sees the
// Host header and the path). The app's URLs stay as they are.
package stubserver;

import android.content.Context;

import com.koushikdutta.async.AsyncServer;
import com.koushikdutta.async.future.Cancellable;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.SimpleMiddleware;
import com.koushikdutta.ion.Ion;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.concurrent.Callable;

public class StubNetwork {

    /**
     * Starts the server if need be, forgets the singletons of an earlier test (Ion's one per JVM,
     * and the app's, each bound to that test's context) and routes the new Ion to the server.
     */
    public static StubServer route(Context context) {
        final StubServer server = StubServer.get();
        server.reset();
        ((Map<?, ?>) forget(Ion.class, "instances")).clear();
        forget(fr.valretia.android.builder4apps.utils.Config.class, "config");
        forget(fr.valretia.android.builder4apps.utils.Preferences.class, "preferences");
        forget(fr.valretia.android.builder4apps.builder.utils.Preferences.class, "preferences");
        forget(fr.valretia.android.builder4apps.builder.databases.DatabaseBuild4Apps.class, "myBdd");
        // Under Robolectric, appcompat's TintResources load drawable classes through the system
        // class loader: a first ProgressBar built on the application caches the right class.
        new android.widget.ProgressBar(context);
        final AsyncHttpClient client = Ion.getDefault(context).getHttpClient();
        // AndroidAsync may lose the wake-up of its selector when a request is posted to it, and
        // then sleep until the next event: a tick every 100 ms keeps it reading its queue.
        final AsyncServer reactor = client.getServer();
        reactor.postDelayed(new Runnable() {
            @Override
            public void run() {
                reactor.postDelayed(this, 100);
            }
        }, 100);
        client.insertMiddleware(new SimpleMiddleware() {
            @Override
            public Cancellable getSocket(GetSocketData data) {
                return client.getServer().connectSocket("127.0.0.1", server.port(), data.connectCallback);
            }
        });
        return server;
    }

    /** Sets that static field to null (a map is left to the caller to clear); returns its value. */
    public static Object forget(Class<?> type, String field) {
        try {
            Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            Object value = f.get(null);
            if (!(value instanceof Map)) {
                f.set(null, null);
            }
            return value;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds, for at most that many milliseconds; returns
     * whether it held.
     */
    public static boolean waitFor(long millis, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            ShadowLooper.idleMainLooper();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return true;
                }
            } catch (Exception e) {
                // not yet
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /**
     * Runs the main looper until the server has had no new request for that many milliseconds
     * (at most 20 s): the screen has what it asked for.
     */
    public static void quiet(long millis) {
        final StubServer server = StubServer.get();
        final long[] last = {System.currentTimeMillis(), server.requests.size()};
        waitFor(20000, () -> {
            if (server.requests.size() != last[1]) {
                last[0] = System.currentTimeMillis();
                last[1] = server.requests.size();
            }
            return System.currentTimeMillis() - last[0] > millis;
        });
    }

}
