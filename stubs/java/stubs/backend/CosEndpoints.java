/*
 * Part of the backend stand-in (see BackendServer): the cloud storage that the COS stand-in
 * (com.tencent.cos.COSClient) uploads to, when the app's upload region is "http://HOST/cos".
 * POST cos/files/v2/APPID/BUCKET/PATH, multipart with filecontent and insertOnly, header
 * Authorization: stores the file and answers COS's JSON with the address it is served from
 * (files/cos/APPID/BUCKET/PATH, through FileEndpoints). Refused: no Authorization (-97), or
 * insertOnly "1" for a path already stored (-4018).
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class CosEndpoints implements Endpoints {
    private static final String PREFIX = "cos/files/v2/";

    @Override
    public void register(BackendServer server) {
        server.routePrefix("cos/", CosEndpoints::upload);
    }

    private static Object upload(Call call) {
        if (!call.path.startsWith(PREFIX) || !"POST".equals(call.method)) {
            return reply(-404, "no such object operation", null);
        }
        // Any non-empty Authorization header is accepted in this stub and its signature is never
        // checked, unlike COS, which verifies the request signature and refuses an upload whose
        // signature does not match.
        String auth = call.header("Authorization");
        if (auth == null || auth.isEmpty()) {
            return reply(-97, "unauthorized: no signature", null);
        }
        Map<String, byte[]> parts = parts(call.body, call.header("Content-Type"));
        byte[] file = parts.get("filecontent");
        if (file == null) {
            return reply(-1, "no filecontent", null);
        }
        String name = "cos/" + call.path.substring(PREFIX.length()).replaceAll("/+", "/");
        boolean insertOnly = !"0".equals(text(parts.get("insertOnly")));
        synchronized (call.state.files) {
            if (insertOnly && call.state.files.containsKey(name)) {
                return reply(-4018, "file already exists", null);
            }
            call.state.files.put(name, file);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        String url = "http://" + call.server.address() + "/files/" + name;
        data.put("access_url", url);
        data.put("source_url", url);
        data.put("vid", Integer.toHexString(Arrays.hashCode(file)));
        return reply(0, "SUCCESS", data);
    }

    private static BackendServer.Raw reply(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String text(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    /**
     * multipart/form-data fields by name; a file field holds its bytes.
     */
    static Map<String, byte[]> parts(byte[] body, String contentType) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) {
            return parts;
        }
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headerStart = start + boundary.length + 2;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headerStart);
            int next = indexOf(body, boundary, headerStart);
            if (headerEnd < 0 || next < 0) {
                break;
            }
            String headers = new String(body, headerStart, headerEnd - headerStart, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                parts.put(name, Arrays.copyOfRange(body, headerEnd + 4, next - 2));
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
