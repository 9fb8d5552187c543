package com.za.youth.framework.network;

import android.text.TextUtils;

import com.talreren.network.config.DefaultNetworkConfig;
import com.za.youth.framework.info.ClientInfo;

import okhttp3.HttpUrl;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's network settings. Where the backend is comes from system properties, so that a run or
 * a test points the app at a server of its choice:
 * youth.api.host (host[:port], default the backend stand-in at 127.0.0.1:8080),
 * youth.api.https (true for https), youth.api.backupHosts (comma-separated spare hosts),
 * youth.api.dns (comma-separated host=ip pairs that replace the system's lookup),
 * youth.api.otherHosts (host[:port] at which every other host that the app names is reached: the
 * log and analytics collectors, the monitor, the H5 URL list, web pages and the crash reporter;
 * unset, each is reached at its own name).
 * Cookies that the server sets go to FrameworkAuth and are sent back with every request, beside
 * the request info (ClientInfo) as the User-Agent.
 */
public class AppNetworkConfig extends DefaultNetworkConfig {

    @Override
    public String getBaseUrl() {
        return System.getProperty("youth.api.host", "127.0.0.1:8080");
    }

    @Override
    public String[] getBackupHosts() {
        String hosts = System.getProperty("youth.api.backupHosts");
        return TextUtils.isEmpty(hosts) ? null : hosts.split(",");
    }

    @Override
    public boolean isHttpsEnabled() {
        return Boolean.parseBoolean(System.getProperty("youth.api.https", "false"));
    }

    /**
     * The base URL ("http://host:port/") of youth.api.otherHosts, or null while it is unset.
     */
    public static String otherHostsUrl() {
        String hosts = System.getProperty("youth.api.otherHosts");
        boolean https = Boolean.parseBoolean(System.getProperty("youth.api.https", "false"));
        return TextUtils.isEmpty(hosts) ? null : (https ? "https://" : "http://") + hosts + "/";
    }

    /**
     * Whether url is a page of the app's own hosts, or of a subdomain of one: the backend, its
     * spare hosts, youth.api.otherHosts, and the web domains that the app hands its cookies to or
     * opens its own pages at.
     */
    public static boolean isOwnPage(String url) {
        HttpUrl page = url == null ? null : HttpUrl.parse(url);
        String hosts = "webapp.example,service.example,h5.example," + new AppNetworkConfig().getBaseUrl()
                + "," + System.getProperty("youth.api.backupHosts", "") + "," + System.getProperty("youth.api.otherHosts", "");
        for (String host : hosts.split(",")) {
            HttpUrl own = HttpUrl.parse("http://" + host.trim() + "/");
            if (page != null && own != null && (page.host().equals(own.host()) || page.host().endsWith("." + own.host()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A URL of a host other than the backend's goes to youth.api.otherHosts, keeping its path and
     * query.
     */
    @Override
    public String redirectUrl(String url) {
        HttpUrl from = HttpUrl.parse(url);
        String others = otherHostsUrl();
        HttpUrl to = others == null ? null : HttpUrl.parse(others);
        HttpUrl api = HttpUrl.parse((isHttpsEnabled() ? "https://" : "http://") + getBaseUrl() + "/");
        if (from == null || to == null || from.host().equals(to.host())
                || api != null && from.host().equals(api.host())) {
            return url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    @Override
    public List<InetAddress> lookupHosts(String hostname) {
        String dns = System.getProperty("youth.api.dns");
        if (TextUtils.isEmpty(dns)) {
            return null;
        }
        List<InetAddress> addresses = new ArrayList<>();
        for (String pair : dns.split(",")) {
            String[] hostIp = pair.split("=", 2);
            if (hostIp.length == 2 && hostIp[0].trim().equals(hostname)) {
                try {
                    addresses.add(InetAddress.getByName(hostIp[1].trim()));
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
            }
        }
        return addresses;
    }

    /**
     * LoggingInterceptor hands every value of this header to onResponseHeaders.
     */
    @Override
    public String getResponseHeaderName() {
        return "Set-Cookie";
    }

    @Override
    public void onResponseHeaders(List<String> setCookies, String url) {
        FrameworkAuth.getInstance().saveCookies(setCookies);
    }

    @Override
    public HashMap<String, String> getHeaders(String requestMethod) {
        HashMap<String, String> headers = super.getHeaders(requestMethod);
        // the app's version and device, as the web pages send them
        headers.put("User-Agent", ClientInfo.getInstance().buildRequestInfo(null));
        List<String> cookies = FrameworkAuth.getInstance().getCookies();
        if (!cookies.isEmpty()) {
            headers.put("Cookie", TextUtils.join("; ", cookies));
        }
        return headers;
    }
}
