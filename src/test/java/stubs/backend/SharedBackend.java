package stubs.backend;

import com.talreren.network.NetworkManager;
import com.za.youth.framework.network.AppNetworkConfig;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.io.UncheckedIOException;

/**
 * One backend stand-in for the tests of a process (each test class runs in its own): App's
 * RetrofitManager keeps the host it first reads, so every test that reaches the backend through
 * the app's network layer goes through get(), which also sets that layer up as App does.
 */
public final class SharedBackend {
    private static BackendServer server;

    /**
     * Called by the host before App's start reads youth.api.host: unless the run gives one, a free
     * loopback port, where get() then starts the stand-in (a fixed one clashes with other runs).
     * The stand-in serves the other hosts that the app names too (youth.api.otherHosts).
     */
    public static void chooseAddress() {
        if (System.getProperty("youth.api.host") == null) {
            try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                System.setProperty("youth.api.host", "127.0.0.1:" + free.getLocalPort());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        if (System.getProperty("youth.api.otherHosts") == null) {
            System.setProperty("youth.api.otherHosts", System.getProperty("youth.api.host"));
        }
        // the device trusts the stand-in's certificate, as a device trusts its authorities' (read
        // once App's start builds its clients)
        try {
            System.setProperty("javax.net.ssl.trustStore", BackendServer.keyStore().getPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", BackendServer.KEY_STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    public static synchronized BackendServer get() {
        if (server == null) {
            try {
                // The server takes the port of youth.api.host, which App's start has read, unless
                // something else holds that port already.
                String host = System.getProperty("youth.api.host");
                try {
                    server = new BackendServer().start(host == null ? 0 : Integer.parseInt(host.substring(host.lastIndexOf(':') + 1)));
                } catch (BindException e) {
                    server = new BackendServer().start(0);
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            System.setProperty("youth.api.host", server.address());
            System.setProperty("youth.api.otherHosts", server.address());
            System.setProperty("youth.rsa.publicKey", server.state.publicKey());
        }
        NetworkManager.init(RuntimeEnvironment.getApplication(), new AppNetworkConfig());
        return server;
    }
}
