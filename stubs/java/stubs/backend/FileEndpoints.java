/*
 * Part of the backend stand-in (see BackendServer): file storage in place of the CDN. POST or PUT
 * files/NAME stores the body; GET files/NAME returns it, from the offset of a "Range: bytes=N-"
 * header when one comes.
 */
package stubs.backend;

import java.util.Arrays;

class FileEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.routePrefix("files/", FileEndpoints::file);
    }

    private static Object file(Call call) {
        String name = call.path.substring("files/".length());
        if (!"GET".equals(call.method)) {
            call.state.files.put(name, call.body);
            return "/" + call.path;
        }
        return serve(call, call.state.files.get(name));
    }

    /**
     * The bytes of a stored file (404 for none), as GET files/NAME answers.
     */
    static Object serve(Call call, byte[] bytes) {
        if (bytes == null) {
            return new BackendServer.Raw(404, "text/plain", new byte[0]);
        }
        String range = call.header("Range");
        if (range != null && range.startsWith("bytes=") && range.endsWith("-")) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from > 0) {
                return new BackendServer.Raw(206, "application/octet-stream",
                        Arrays.copyOfRange(bytes, Math.min(from, bytes.length), bytes.length));
            }
        }
        return new BackendServer.Raw(200, "application/octet-stream", bytes);
    }
}
