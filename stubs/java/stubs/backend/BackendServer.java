/*
 * Stand-in for the app's backend (its HTTP API, which can't be had): a plain HTTP server on
 * loopback that keeps its state in memory and answers in the JSON envelope that
 * com.za.youth.framework.network.ApiResponse reads, over http and, on a second port, https
 * (httpsAddress, keyStore). Tests start it in-process with start(0);
 * on its own: mvn -q compile exec:java -Dexec.mainClass=stubs.backend.BackendServer
 * [-Dstubs.backend.port=8080] [-Dstubs.im.address=127.0.0.1:PORT]
 */
package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
    private HttpsServer tls;
    public static final String KEY_STORE_PASSWORD = "stand-in";
    private static File keyStore;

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
     * The handler that route gave path, or null: a test that stands another in puts it back.
     */
    public Handler handler(String path) {
        return routes.get(path);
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
        tls = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
        tls.createContext("/", this::serve);
        tls.setExecutor(Executors.newCachedThreadPool());
        tls.start();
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

    /**
     * host:port at which the same endpoints answer over https, under the certificate of keyStore():
     * the file store's https addresses (the COS domain's, which the app sends as https), and the
     * backend itself for an app run with youth.api.https.
     */
    public String httpsAddress() {
        return "127.0.0.1:" + tls.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        tls.stop(0);
    }

    /**
     * The stand-in's TLS key and certificate for 127.0.0.1, made once a process by the JDK's
     * keytool, in a PKCS12 file of password KEY_STORE_PASSWORD: a client that is to trust the
     * stand-in takes it as its trust store.
     */
    public static synchronized File keyStore() throws IOException {
        if (keyStore == null) {
            Path folder = Files.createTempDirectory("stand-in");
            folder.toFile().deleteOnExit();
            File file = folder.resolve("stand-in.p12").toFile();
            Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                    "-alias", "stand-in", "-keyalg", "EC", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                    "-validity", "36500", "-storetype", "PKCS12", "-keystore", file.getPath(),
                    "-storepass", KEY_STORE_PASSWORD, "-keypass", KEY_STORE_PASSWORD)
                    .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            try {
                if (keytool.waitFor() != 0) {
                    throw new IOException("keytool failed: " + keytool.exitValue());
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
            file.deleteOnExit();
            keyStore = file;
        }
        return keyStore;
    }

    private static SSLContext tlsContext() throws IOException {
        try (InputStream in = new FileInputStream(keyStore())) {
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, KEY_STORE_PASSWORD.toCharArray());
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, KEY_STORE_PASSWORD.toCharArray());
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), null, null);
            return context;
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        Call call = null;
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
            call = new Call(this, exchange, path);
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
            if (call != null) {
                call.answered();
            }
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
        System.out.println("backend stand-in on http://" + backend.address() + "/ and https://" + backend.httpsAddress() + "/");
        System.out.println("app setting: -Dyouth.rsa.publicKey=" + backend.state.publicKey());
    }
}
