package com.za.youth.framework.network;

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
        if (AuthTokenStore.token != null) {
            list.add(TOKEN_COOKIE + "=" + AuthTokenStore.token);
        }
        return list;
    }

    public static class AuthTokenStore {
        /**
         * The login token in memory; null after logout.
         */
        public static String token;

        public static String getToken() {
            return token;
        }
    }
}
