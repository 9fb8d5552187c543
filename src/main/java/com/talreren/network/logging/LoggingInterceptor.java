/*
 * OkHttp interceptor that times each call and reports it through NetworkConfig. describeRequest
 * turns the request's body type, length and other headers into text. intercept forwards the
 * request; a failure is reported with a null response and code -1, then rethrown. On success it
 * passes the configured header's values and the full body text to the config and reports the
 * status code. It then returns a rebuilt response, because reading the body consumes it.
 */
package com.talreren.network.logging;

import com.talreren.network.NetworkManager;
import com.talreren.network.config.NetworkConfig;

import java.io.IOException;
import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * a interceptor to log request and response info
 *
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * Gives null for a null request. For example, a 12-byte JSON body with an Accept header gives
     * "Content-Type: application/json…\nContent-Length: 12\nAccept: …\n", one line each.
     */
    public static String describeRequest(Request request) {
        if (request == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        RequestBody body = request.body();
        if (body != null) {
            if (body.contentType() != null) {
                builder.append("Content-Type: ")
                        .append(body.contentType())
                        .append("\n");
            }
            try {
                // contentLength returns -1 when the length is unknown, and in that case no line is
                // written.
                if (body.contentLength() != -1) {
                    builder.append("Content-Length: ")
                            .append(body.contentLength())
                            .append("\n");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        final Headers headers = request.headers();
        int size = headers.size();
        String key;
        for (int i = 0; i < size; i++) {
            key = headers.name(i);
            // The header names are compared case-insensitively, so a Content-Type or
            // Content-Length header already written from the body is not written twice.
            if (!"Content-Type".equalsIgnoreCase(key) && !"Content-Length".equalsIgnoreCase(key)) {
                builder.append(key)
                        .append(": ")
                        .append(headers.value(i))
                        .append("\n");
            }
        }
        return builder.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        NetworkConfig networkConfig = NetworkManager.getConfig();
        String method = request.method();
        String url = request.url().toString();
        String requestInfo = describeRequest(request);

        // The duration covers chain.proceed only, which includes any interceptors added after this
        // one.
        long startTime = System.currentTimeMillis();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (Exception e) {
            long endTime = System.currentTimeMillis();
            networkConfig.reportError(method, url, endTime - startTime, requestInfo, null, e, -1);
            throw e;
        }
        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;

        if (networkConfig != null && response != null) {
            final String headerName = networkConfig.getResponseHeaderName();
            if (headerName != null) {
                // All values of the header go to onResponseHeaders.
                final List<String> headerValues = response.headers(headerName);
                networkConfig.onResponseHeaders(headerValues, response.request().url().toString());
            }
            final ResponseBody responseBody = response.body();
            // string() reads the whole body into memory and closes it, so the original body cannot
            // be read again after this.
            String responseInfo = responseBody.string();
            networkConfig.onResponseBody(responseInfo);
            // The body is rebuilt from the text just read, keeping the original content type, so
            // the caller can still read the body.
            response = response.newBuilder().body(ResponseBody.create(responseBody.contentType(), responseInfo.getBytes())).build();
            // reportError is also called on success, with a null exception and the real status
            // code.
            networkConfig.reportError(method, url, duration, requestInfo, responseInfo, null, response.code());
        }
        return response;
    }

}
