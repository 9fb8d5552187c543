/*
 * Part of the backend stand-in (see BackendServer): one request as the handlers read it.
 */
package stubs.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Call {
    public final BackendServer server;
    public final BackendState state;
    public final String method;
    public final String path;
    public final byte[] body;
    private final HttpExchange exchange;
    private Map<String, String> params;
    private final java.util.List<Runnable> afterAnswer = new java.util.ArrayList<>();

    Call(BackendServer server, HttpExchange exchange, String path) throws IOException {
        this.server = server;
        this.state = server.state;
        this.exchange = exchange;
        this.method = exchange.getRequestMethod();
        this.path = path;
        this.body = exchange.getRequestBody().readAllBytes();
    }

    /**
     * The query's and a form body's fields, decoded when a handler first reads one: a body that
     * only says it is a form (Bugly's upload) is left to its handler, which reads it raw.
     */
    private Map<String, String> params() {
        if (params == null) {
            params = new HashMap<>();
            parse(exchange.getRequestURI().getRawQuery());
            String type = header("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(body, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private void parse(String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /**
     * A query or form field, or null.
     */
    public String param(String name) {
        return params().get(name);
    }

    public long longParam(String name, long otherwise) {
        String value = params().get(name);
        try {
            return value == null || value.isEmpty() ? otherwise : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    public String cookie(String name) {
        String header = header("Cookie");
        if (header == null) {
            return null;
        }
        for (String pair : header.split(";")) {
            String[] kv = pair.trim().split("=", 2);
            if (kv.length == 2 && kv[0].equals(name)) {
                return kv[1];
            }
        }
        return null;
    }

    public void setCookie(String name, String value) {
        exchange.getResponseHeaders().add("Set-Cookie", name + "=" + value + "; Path=/");
    }

    /**
     * Work that the server does once its answer to this request has gone out (what follows the
     * request, rather than answers it: a notice that the answer's receiver must be ready for).
     */
    public void afterAnswer(Runnable work) {
        afterAnswer.add(work);
    }

    /**
     * The answer has gone out: the work that waited for it runs.
     */
    void answered() {
        afterAnswer.forEach(Runnable::run);
    }

    /**
     * The member whose token cookie came with the request, or null.
     */
    public BackendState.Member memberOrNull() {
        return state.memberForToken(cookie("token"));
    }

    /**
     * The signed-in member; a request without a valid token fails as the app's "not logged in".
     */
    public BackendState.Member member() throws ApiError {
        BackendState.Member member = memberOrNull();
        if (member == null) {
            throw new ApiError("-10000", "请先登录");
        }
        return member;
    }

}
