// Stand-in for the app's backend (the www API server and the identity server), which can't be had
// here. This file: the server itself, its routing and its start/stop API.
package ir.quadebex.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import ir.quadebex.backend.Http.ApiException;
import ir.quadebex.backend.Http.Exchange;
import ir.quadebex.backend.Http.Handler;
import ir.quadebex.backend.Http.Reply;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One HTTP server on 127.0.0.1 that answers both the app's www API paths (api/...) and its
 * identity server paths (connect/token, token, api/UserAccount/..., api/account/...), plus admin
 * paths under /_admin/. State lives in memory.
 *
 * <pre>
 * BackendServer server = BackendServer.start(0);      // 0 = any free port
 * server.seed(Files.readString(Path.of("stubs/backend/seed.json")));
 * ... "http://127.0.0.1:" + server.port() + "/" ...
 * server.stop();
 * </pre>
 * Command line: {@code java -cp gson.jar:classes ir.quadebex.backend.BackendServer --port 8080 --seed seed.json}
 */
public final class BackendServer {

    private final Store store = new Store();
    private final Tokens tokens = new Tokens();
    private final Router router = new Router();
    private final HttpServer http;
    private final List<String> served = new ArrayList<>();
    private final Map<String, Hold> holds = new HashMap<>();
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend-stand-in");
        t.setDaemon(true);
        return t;
    });

    private BackendServer(int port) throws IOException {
        new IdentityRoutes(store, tokens).register(router);
        new LibraryRoutes(store, tokens).register(router);
        new AdminRoutes(store, tokens).register(router);
        new V10Routes(store).register(router);
        new PushRoutes().register(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(executor);
        http.start();
    }

    /** Starts a server on 127.0.0.1 at the port (0: any free port). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/", the base both of the app's base URLs should be replaced with. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Loads seed JSON (the format of stubs/backend/seed.json), as POST /_admin/seed does. */
    public void seed(String json) {
        Store.Seed seed = Http.GSON.fromJson(json, Store.Seed.class);
        synchronized (store) {
            store.seed(seed);
        }
    }

    /** "METHOD path" of each request answered so far, in order (e.g. "GET api/chapter-files/c-101-2"). */
    public List<String> served() {
        synchronized (served) {
            return new ArrayList<>(served);
        }
    }

    /**
     * Makes the next answer to a request whose path ends with the text (e.g.
     * "api/chapter-files/c-101-2", or "c-101-1.wav" for a stream) stop halfway through its body
     * until released.
     */
    public Hold hold(String pathEnd) {
        Hold hold = new Hold();
        synchronized (holds) {
            holds.put(pathEnd, hold);
        }
        return hold;
    }

    /** An answer held halfway: the first half of its body is sent, the rest waits for release(). */
    public static final class Hold {
        private final CountDownLatch halfSent = new CountDownLatch(1);
        private final CountDownLatch released = new CountDownLatch(1);

        /** Waits until the first half has been sent (at most 20 s). */
        public void awaitHalfSent() throws InterruptedException {
            if (!halfSent.await(20, TimeUnit.SECONDS)) {
                throw new IllegalStateException("nothing asked for the held path");
            }
        }

        public void release() {
            released.countDown();
        }

        void halfway() throws IOException {
            halfSent.countDown();
            try {
                released.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
        }
    }

    /** Lifetime in seconds of access tokens issued from now on (default 3600). */
    public void setAccessTokenLifetime(int seconds) {
        tokens.lifetimeSeconds = seconds;
    }

    /** The pending one-time code of a phone, or null (what GET /_admin/otp answers). */
    public String lastCode(String phone) {
        synchronized (store) {
            Store.Code c = store.codes.get(Store.normalizePhone(phone));
            return c == null ? null : c.code();
        }
    }

    /** Empties all state, as POST /_admin/reset does. */
    public void reset() {
        synchronized (store) {
            store.reset();
        }
    }

    private void handle(HttpExchange raw) {
        Exchange ex = new Exchange(raw);
        synchronized (served) {
            served.add(ex.method() + " " + String.join("/", ex.segments));
        }
        synchronized (holds) {
            String path = String.join("/", ex.segments);
            holds.keySet().stream().filter(path::endsWith).findFirst().ifPresent(end -> ex.hold = holds.remove(end));
        }
        Reply reply;
        try {
            ex.body(); // read before taking the lock
            Handler handler = router.find(ex);
            synchronized (store) {
                reply = handler.handle(ex);
            }
        } catch (ApiException e) {
            if (e.status == 401) {
                raw.getResponseHeaders().set("WWW-Authenticate", "Bearer error=\"invalid_token\"");
            }
            reply = r -> r.send(e.status, e.body);
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject body = new JsonObject();
            body.addProperty("status", 500);
            body.addProperty("title", "Internal Server Error");
            body.addProperty("message", String.valueOf(e));
            reply = r -> r.send(500, body);
        }
        try {
            reply.send(ex);
        } catch (IOException e) {
            // the client went away
        } finally {
            raw.close();
        }
    }

    /** Routes "METHOD path/{param}/..." to handlers; literal segments match in any letter case. */
    static final class Router {
        private record Route(String method, String[] parts, Handler handler) {
        }

        private final List<Route> routes = new ArrayList<>();

        void on(String method, String pattern, Handler handler) {
            routes.add(new Route(method, Exchange.splitPath(pattern).toArray(new String[0]), handler));
        }

        Handler find(Exchange ex) {
            boolean pathKnown = false;
            for (Route r : routes) {
                Map<String, String> params = match(r.parts(), ex.segments);
                if (params == null) {
                    continue;
                }
                pathKnown = true;
                if (r.method().equals(ex.method())) {
                    ex.setParams(params);
                    return r.handler();
                }
            }
            if (pathKnown) {
                throw ApiException.of(405, "Method Not Allowed", ex.method() + " is not allowed here.");
            }
            throw ApiException.notFound("No endpoint " + ex.method() + " /" + String.join("/", ex.segments) + ".");
        }

        private static Map<String, String> match(String[] parts, List<String> segments) {
            if (parts.length != segments.size()) {
                return null;
            }
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < parts.length; i++) {
                String p = parts[i];
                if (p.startsWith("{") && p.endsWith("}")) {
                    params.put(p.substring(1, p.length() - 1), segments.get(i));
                } else if (!p.equalsIgnoreCase(segments.get(i))) {
                    return null;
                }
            }
            return params;
        }
    }

    /** {@code --port N} (default 8080), {@code --seed file}, {@code --token-lifetime seconds}. */
    public static void main(String[] args) throws IOException {
        int port = 8080;
        Path seed = null;
        Integer lifetime = null;
        for (int i = 0; i + 1 < args.length; i += 2) {
            switch (args[i]) {
                case "--port" -> port = Integer.parseInt(args[i + 1]);
                case "--seed" -> seed = Path.of(args[i + 1]);
                case "--token-lifetime" -> lifetime = Integer.parseInt(args[i + 1]);
                default -> throw new IllegalArgumentException("Unknown option " + args[i]
                        + " (use --port N, --seed file, --token-lifetime seconds)");
            }
        }
        BackendServer server = start(port);
        if (seed != null) {
            server.seed(Files.readString(seed, StandardCharsets.UTF_8));
        }
        if (lifetime != null) {
            server.setAccessTokenLifetime(lifetime);
        }
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        System.out.println("Backend stand-in listening on " + server.baseUrl());
    }
}
