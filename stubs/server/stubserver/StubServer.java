// The stand-in server of stubs/: one small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1
// that plays every server the app calls, dispatching on the Host header and the path to the
// services of stubs/server/stubserver/services, which answer from the data files of stubs/data.
// Addresses of images (.png, .jpg, .gif) get a small solid-colour PNG.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import stubserver.services.BackendService;
import stubserver.services.BuilderService;
import stubserver.services.ContentService;
import stubserver.services.FacebookPhotoService;
import stubserver.services.FacebookService;
import stubserver.services.NewsService;
import stubserver.services.PhotoService;
import stubserver.services.ShopService;
import stubserver.services.VideoService;

public class StubServer {

    /** The folder of the data files. */
    public static final File DATA = new File(System.getProperty("stubs.data", "stubs/data"));

    private static StubServer instance;

    private final HttpServer server;
    private final List<Service> services = new ArrayList<Service>();
    /** Every request received, in order: what the app asked for. */
    public final List<Request> requests = new CopyOnWriteArrayList<Request>();
    /** Hosts that answer 503, as a server that is down. */
    public final List<String> down = new CopyOnWriteArrayList<String>();

    private StubServer() throws IOException {
        services.add(new BackendService());
        services.add(new BuilderService());
        services.add(new ContentService());
        services.add(new ShopService());
        services.add(new NewsService());
        services.add(new FacebookService());
        services.add(new FacebookPhotoService());
        services.add(new PhotoService());
        services.add(new VideoService());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** The one server of this JVM, started on first use. */
    public static synchronized StubServer get() {
        if (instance == null) {
            try {
                instance = new StubServer();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * Forgets the requests and brings every host back up, but those of -Dstubs.down (hosts
     * separated by commas, as servers that are stopped); the services reset their state.
     */
    public void reset() {
        requests.clear();
        down.clear();
        down.addAll(Arrays.asList(System.getProperty("stubs.down", "").split(",")));
        for (Service service : services) {
            if (service instanceof Resettable) {
                ((Resettable) service).reset();
            }
        }
    }

    public interface Resettable {
        void reset();
    }

    /** The requests received for that path prefix. */
    public List<Request> requests(String pathPrefix) {
        List<Request> list = new ArrayList<Request>();
        for (Request request : requests) {
            if (request.path.startsWith(pathPrefix)) {
                list.add(request);
            }
        }
        return list;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Response response;
        try {
            Request request = new Request(exchange);
            requests.add(request);
            response = answer(request);
        } catch (Exception e) {
            e.printStackTrace();
            response = Response.text(500, String.valueOf(e));
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    private Response answer(Request request) throws Exception {
        // Any host listed in down answers 503 for every path, image paths included, because this
        // test runs before the image and service lookups.
        if (down.contains(request.host)) {
            return Response.text(503, "down");
        }
        String lower = request.path.toLowerCase();
        // Every image path on any host gets a generated PNG before a service is asked, so an image
        // that no real server holds still answers 200, and services never see these paths.
        if (lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif")) {
            return Response.png(request.host + request.path);
        }
        for (Service service : services) {
            for (String host : service.hosts()) {
                if (host.equals(request.host)) {
                    Response response = service.handle(request);
                    if (response != null) {
                        return response;
                    }
                }
            }
        }
        return Response.text(404, "no stand-in for " + request.host + request.path);
    }

    /** A data file of stubs/data, parsed. */
    public static JsonElement data(String name) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(new File(DATA, name).toPath()), StandardCharsets.UTF_8));
    }

    public static boolean hasData(String name) {
        return new File(DATA, name).isFile();
    }

    public static class Request {
        public final String method;
        public final String host;
        public final String path;
        /** Query parameters, then the form fields of the body (urlencoded or multipart). */
        public final Map<String, String> params = new LinkedHashMap<String, String>();

        Request(HttpExchange exchange) throws IOException {
            method = exchange.getRequestMethod();
            String hostHeader = exchange.getRequestHeaders().getFirst("Host");
            // The port is stripped from the Host header so that services match the bare host name,
            // whichever port the request was sent to.
            host = hostHeader == null ? "" : hostHeader.replaceFirst(":\\d+$", "");
            path = exchange.getRequestURI().getRawPath();
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            } else if (type != null && type.startsWith("multipart/form-data")) {
                parseMultipart(new String(body, StandardCharsets.ISO_8859_1), type.replaceFirst(".*boundary=", ""));
            }
        }

        public String param(String name, String fallback) {
            String value = params.get(name);
            return value == null ? fallback : value;
        }

        public int intParam(String name, int fallback) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The path's segments, without the empty ones. */
        public String[] segments() {
            List<String> list = new ArrayList<String>();
            for (String segment : path.split("/")) {
                if (!segment.isEmpty()) {
                    list.add(decode(segment));
                }
            }
            return list.toArray(new String[0]);
        }

        private void parseForm(String form) {
            if (form == null || form.isEmpty()) {
                return;
            }
            for (String pair : form.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }

        private void parseMultipart(String body, String boundary) {
            for (String part : body.split("--" + boundary)) {
                int headersEnd = part.indexOf("\r\n\r\n");
                int nameStart = part.indexOf("name=\"");
                if (headersEnd < 0 || nameStart < 0 || nameStart > headersEnd) {
                    continue;
                }
                String name = part.substring(nameStart + 6, part.indexOf('"', nameStart + 6));
                String value = part.substring(headersEnd + 4).replaceFirst("\r\n$", "");
                params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }

        @Override
        public String toString() {
            return method + " " + host + path + " " + params;
        }
    }

    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (IOException e) {
            return text;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(Object json) {
            return json(200, json);
        }

        public static Response json(int status, Object json) {
            String text = json instanceof JsonElement ? json.toString() : new com.google.gson.Gson().toJson(json);
            return new Response(status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response text(int status, String text) {
            return new Response(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        public static Response html(String html) {
            return new Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        /** A 16x16 PNG of one colour, taken from the address so that each image shows its own. */
        public static Response png(String address) {
            // The colour is the low 24 bits of the hash of host and path, so the same address
            // always gives the same image; the image depends on nothing else.
            int rgb = address.hashCode() & 0xFFFFFF;
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            for (int y = 0; y < 16; y++) {
                raw.write(0);
                for (int x = 0; x < 16; x++) {
                    raw.write(rgb >> 16);
                    raw.write((rgb >> 8) & 0xFF);
                    raw.write(rgb & 0xFF);
                }
            }
            Deflater deflater = new Deflater();
            deflater.setInput(raw.toByteArray());
            deflater.finish();
            byte[] buffer = new byte[4096];
            int length = deflater.deflate(buffer);
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
            chunk(png, "IHDR", new byte[]{0, 0, 0, 16, 0, 0, 0, 16, 8, 2, 0, 0, 0});
            byte[] idat = new byte[length];
            System.arraycopy(buffer, 0, idat, 0, length);
            chunk(png, "IDAT", idat);
            chunk(png, "IEND", new byte[0]);
            return new Response(200, "image/png", png.toByteArray());
        }

        private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
            byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
            writeInt(out, data.length);
            out.write(typeBytes, 0, 4);
            out.write(data, 0, data.length);
            CRC32 crc = new CRC32();
            crc.update(typeBytes);
            crc.update(data);
            writeInt(out, (int) crc.getValue());
        }

        private static void writeInt(ByteArrayOutputStream out, int value) {
            out.write(value >>> 24);
            out.write((value >>> 16) & 0xFF);
            out.write((value >>> 8) & 0xFF);
            out.write(value & 0xFF);
        }
    }
}
