/*
 * OkHttp interceptor that rewrites each request from NetworkManager's current config. The URL is
 * replaced when redirectUrl returns a different non-null value, then the headers for the request's
 * method are set. With no config, the request passes through unchanged.
 */
package com.talreren.network.logging;

import com.talreren.network.NetworkManager;
import com.talreren.network.config.NetworkConfig;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends every request to the URL that the config's redirectUrl gives, and adds the config's
 * headers for the request's method.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetworkConfig config = NetworkManager.getConfig();
        String url = config == null ? null : config.redirectUrl(request.url().toString());
        // A null or unchanged URL keeps the original request object.
        if (url != null && !url.equals(request.url().toString())) {
            request = request.newBuilder().url(url).build();
        }
        Map<String, String> headers = config == null ? null : config.getHeaders(request.method());
        if (headers == null || headers.isEmpty()) {
            return chain.proceed(request);
        }
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                // header() replaces any value already set under that name; entries with a null key
                // or value are skipped.
                builder.header(header.getKey(), header.getValue());
            }
        }
        return chain.proceed(builder.build());
    }
}
