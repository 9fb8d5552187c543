/*
 * Stand-in for the app's backend (its HTTP API, which can't be had): a plain HTTP server on
 * loopback that keeps its state in memory and answers in the JSON envelope that
 * com.za.youth.framework.network.ApiResponse reads. Tests start it in-process with start(0);
 * on its own: mvn -q compile exec:java -Dexec.mainClass=stubs.backend.BackendServer
 * [-Dstubs.backend.port=8080] [-Dstubs.im.address=127.0.0.1:PORT]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {

    /**
     * The endpoint groups; a part adds its own group with one line here.
     */
    static Endpoints[] groups() {
        return new Endpoints[]{
                new SystemEndpoints(),
                new AccountEndpoints(),
                new ImEndpoints(),
                new FileEndpoints(),
                new CosEndpoints(),
                new SettingEndpoints(),
                new MineEndpoints(),
                new FollowEndpoints(),
                new TaskEndpoints(),
                new ProductEndpoints(),
                new MomentEndpoints(),
                new CertificationEndpoints(),
                new LiveEndpoints(),
                new MainEndpoints(),
                new HostEndpoints(),
                new ProfileEndpoints(),
                new MessageEndpoints(),
                new CastleEndpoints(),
                new RoomLinkEndpoints(),
                new VoiceRoomEndpoints(),
                new RoomGiftEndpoints(),
                new RoomGameEndpoints(),
        };
    }

    /**
     * Answers one request: returns the envelope's data, or a Raw for bytes; throws ApiError for a
     * failed answer.
     */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final BackendState state = new BackendState();
    /**
     * The IM stand-in through which the backend pushes its notices to members; null while none runs.
     */
    public volatile stubs.im.ImServer im;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, Handler> prefixRoutes = new ConcurrentHashMap<>();
    private HttpServer server;

    public BackendServer() {
        for (Endpoints group : groups()) {
            group.register(this);
        }
    }

    /**
     * path as the app's services write it, without the leading slash: "account/userLogin.do".
     */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    /**
     * Answers every path that starts with prefix, unless a longer prefix matches too.
     */
    public void routePrefix(String prefix, Handler handler) {
        prefixRoutes.put(prefix, handler);
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one.
     */
    public BackendServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /**
     * host:port, as the app's youth.api.host setting takes it.
     */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
            Handler handler = routes.get(path);
            String longest = "";
            for (Map.Entry<String, Handler> entry : prefixRoutes.entrySet()) {
                if (handler == null && path.startsWith(entry.getKey()) && entry.getKey().length() > longest.length()) {
                    longest = entry.getKey();
                }
            }
            if (handler == null && !longest.isEmpty()) {
                handler = prefixRoutes.get(longest);
            }
            if (handler == null) {
                send(exchange, 404, envelope(new ApiError("-404", "no such endpoint: " + path)));
                return;
            }
            Call call = new Call(this, exchange, path);
            Object result;
            try {
                result = handler.handle(call);
            } catch (ApiError error) {
                send(exchange, 200, envelope(error));
                return;
            }
            if (result instanceof Raw) {
                Raw raw = (Raw) result;
                exchange.getResponseHeaders().set("Content-Type", raw.contentType);
                sendBytes(exchange, raw.status, raw.bytes);
            } else {
                send(exchange, 200, envelope(result));
            }
        } catch (RuntimeException e) {
            send(exchange, 500, envelope(new ApiError("-500", String.valueOf(e))));
        } finally {
            exchange.close();
        }
    }

    static String envelope(Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isError", false);
        body.put("errorCode", "0");
        body.put("errorMessage", "");
        body.put("data", data);
        return GSON.toJson(body);
    }

    static String envelope(ApiError error) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("isError", true);
        body.put("errorCode", error.code);
        body.put("errorMessage", error.getMessage());
        body.put("data", null);
        return GSON.toJson(body);
    }

    private static void send(HttpExchange exchange, int status, String json) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        sendBytes(exchange, status, json.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange exchange, int status, byte[] bytes) throws IOException {
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * A body that is not an envelope: a file, for example.
     */
    public static class Raw {
        final int status;
        final String contentType;
        final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = new BackendServer().start(Integer.getInteger("stubs.backend.port", 8080));
        System.out.println("backend stand-in on http://" + backend.address() + "/");
        System.out.println("app setting: -Dyouth.rsa.publicKey=" + backend.state.publicKey());
    }
}
