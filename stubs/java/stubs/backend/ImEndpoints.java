/*
 * Part of the backend stand-in (see BackendServer): hands out the IM server's address and key, which
 * the settings stubs.im.address (host:port, the IM stand-in's loopback address) and stubs.im.key
 * (the key that stand-in was started with) give.
 */
package stubs.backend;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

class ImEndpoints implements Endpoints {

    @Override
    public void register(BackendServer server) {
        server.route("loadbalance/getAvaibleServer.do", ImEndpoints::availableServer);
    }

    private static Object availableServer(Call call) throws ApiError {
        call.member();
        String address = System.getProperty("stubs.im.address");
        int colon = address == null ? -1 : address.lastIndexOf(':');
        if (colon <= 0) {
            throw new ApiError("-20001", "no IM server available");
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("ipList", Collections.singletonList(address.substring(0, colon)));
        config.put("port", Integer.parseInt(address.substring(colon + 1)));
        config.put("secritKey", System.getProperty("stubs.im.key"));
        config.put("serverName", "im");
        return config;
    }
}
