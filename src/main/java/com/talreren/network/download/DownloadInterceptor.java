/*
 * Adds a Range header so a download resumes from info.breakProgress, then forwards the request. It
 * wraps the reply body in a ProgressResponseBody that feeds the listener, and reports each
 * attempt's method, URL, elapsed time, request description and status through
 * NetworkConfig.reportError. IOExceptions also go to listener.onError and are rethrown. Other
 * exceptions are reported and swallowed.
 */
package com.talreren.network.download;

import java.io.IOException;

import com.talreren.network.NetworkManager;
import com.talreren.network.config.NetworkConfig;
import com.talreren.network.logging.LoggingInterceptor;
import com.talreren.network.progress.ApiRequest;
import com.talreren.network.progress.ProgressResponseBody;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用于下载的拦截器，写入header并上报请求统计
 */
public class DownloadInterceptor implements Interceptor {

    private ProgressResponseBody.ProgressListener listener;
    private ApiRequest info;

    public DownloadInterceptor(ProgressResponseBody.ProgressListener listener, ApiRequest info) {
        this.listener = listener;
        this.info = info;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        //修改或添加header
        request = request.newBuilder()
                .addHeader("RANGE", "bytes=" + info.breakProgress + "-")
                .build();

        //获取请求的相关信息
        String method = request.method();
        String url = request.url().toString();
        String headers = LoggingInterceptor.describeRequest(request);
        NetworkConfig config =  NetworkManager.getConfig();
        long startMs = System.currentTimeMillis();
        Response response = null;
        try {
            response = chain.proceed(request);
            // 写入请求 返回信息到 listener;
            ProgressResponseBody responseBody = new ProgressResponseBody(info, response.body(), listener);
            Response realResponse = response.newBuilder().body(responseBody).build();
            // 上传错误统计
            long tookMs = System.currentTimeMillis() - startMs;
            if (!realResponse.isSuccessful()) {
                Exception exception = new Exception("error http code:" + realResponse.code());
                // The exception thrown here lands in the generic catch below, which reports the
                // same call again with code -1.
                config.reportError(method, url, tookMs, headers, null, exception, realResponse.code());
                throw exception;
            } else {
                // Successful replies are reported too, with a null exception.
                config.reportError(method, url, tookMs, headers, null, null, realResponse.code());
            }
            // 改变请求返回值  传入 ProgressResponseBody
            return realResponse;
        } catch (IOException e) {
            listener.onError(e.getMessage());
            // 上传错误统计
            long tookMs = System.currentTimeMillis() - startMs;
            config.reportError(method, url, tookMs, headers, null, e, -1);
            throw e;
        } catch (Exception e) {
            e.printStackTrace();
            // 上传错误统计
            long tookMs = System.currentTimeMillis() - startMs;
            config.reportError(method, url, tookMs, headers, null, e, -1);
        }
        // Reached only from the generic catch. It returns the raw reply without progress wrapping,
        // or null if proceed itself failed.
        return response;
    }

}
