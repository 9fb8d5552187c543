/*
 * Part of the backend stand-in (see BackendServer): one group of endpoints.
 */
package stubs.backend;

public interface Endpoints {
    /**
     * Adds the group's paths with server.route(path, handler).
     */
    void register(BackendServer server);
}
