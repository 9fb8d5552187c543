/*
 * Part of the backend stand-in (see BackendServer): the upload end point of the COS stand-in
 * (com.tencent.cos.COSClient, stubs/java): POST files/v2/{appId}/{bucket}{cosPath} with multipart
 * fields op, insertOnly ("1" refuses to replace a file), sha (SHA-1 of the file, checked when
 * given) and filecontent. It answers COS's own JSON, {"code":0,"message":..,"data":{"access_url":..,
 * "source_url":..,"vid":..}}, and the file is then fetched back at access_url (FileEndpoints).
 */
package stubs.backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

class CosEndpoints implements Endpoints {

    private final AtomicLong nextVid = new AtomicLong(1);

    @Override
    public void register(BackendServer server) {
        server.routePrefix("files/v2/", this::upload);
    }

    private Object upload(Call call) {
        if ("GET".equals(call.method)) {
            return FileEndpoints.file(call);
        }
        Map<String, byte[]> parts = call.multipart();
        byte[] content = parts.get("filecontent");
        String name = call.path.substring("files/".length());
        if (content == null) {
            return answer(-1, "no filecontent", null);
        }
        if ("1".equals(text(parts.get("insertOnly"))) && call.state.files.containsKey(name)) {
            return answer(-4018, "file already exists", null);
        }
        String sha = text(parts.get("sha"));
        if (!sha.isEmpty() && !sha.equalsIgnoreCase(sha1(content))) {
            return answer(-4019, "sha mismatch", null);
        }
        call.state.files.put(name, content);
        String url = "http://" + call.header("Host") + "/" + call.path;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_url", url);
        data.put("source_url", url);
        data.put("vid", String.valueOf(nextVid.getAndIncrement()));
        return answer(0, "SUCCESS", data);
    }

    private static BackendServer.Raw answer(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        return new BackendServer.Raw(200, "application/json; charset=utf-8",
                BackendServer.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static String text(byte[] bytes) {
        return bytes == null ? "" : new String(bytes, StandardCharsets.UTF_8);
    }

    private static String sha1(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
