package com.za.youth.framework.network;

import com.talreren.base.util.SpUtils;
import com.talreren.network.NetworkManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the cookies that the server sets, the login token among them, and hands them back on
 * every request and to web pages.
 */
public class FrameworkAuth {

    static final String TOKEN_COOKIE = "token";

    private static final FrameworkAuth instance = new FrameworkAuth();

    private final Map<String, String> cookies = new LinkedHashMap<>();

    public static FrameworkAuth getInstance() {
        return instance;
    }

    /**
     * Takes "name=value; Path=/" lines as a Set-Cookie header gives them.
     */
    public synchronized void saveCookies(List<String> setCookies) {
        if (setCookies == null) {
            return;
        }
        for (String line : setCookies) {
            String pair = line.split(";", 2)[0];
            int eq = pair.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1).trim();
            if (TOKEN_COOKIE.equals(name)) {
                AuthTokenStore.token = value.isEmpty() ? null : value;
            } else {
                cookies.put(name, value);
            }
        }
    }

    /**
     * "name=value" for each cookie, the token last while there is one.
     */
    public synchronized List<String> getCookies() {
        List<String> list = new ArrayList<>();
        for (Map.Entry<String, String> cookie : cookies.entrySet()) {
            list.add(cookie.getKey() + "=" + cookie.getValue());
        }
        String token = AuthTokenStore.getToken();
        if (token != null) {
            list.add(TOKEN_COOKIE + "=" + token);
        }
        return list;
    }

    public static class AuthTokenStore {
        /**
         * The login token in memory, a copy of the one stored at login (SessionStore's
         * "cookie_token"), read from there while it is null; null after logout.
         */
        public static String token;

        public static String getToken() {
            if (token == null && NetworkManager.getAppContext() != null) {
                String stored = SpUtils.getString(NetworkManager.getAppContext(), "cookie_token", "");
                token = stored.isEmpty() ? null : stored;
            }
            return token;
        }
    }
}
