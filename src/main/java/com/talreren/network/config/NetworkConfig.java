package com.talreren.network.config;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

public interface NetworkConfig {
	/**
	 * 服务地址
	 */
	String getBaseUrl();
	/**
	 * Null or empty means no spare domain; RetryOnError then retries up to maxRetries.
	 */
	String[] getBackupHosts();
	/**
	 * 连接超时
	 */
	int getConnectTimeout();

	/**
	 * 写超时
	 */
	int getWriteTimeout();
	boolean isRetryEnabled();
	/**
	 * 重试间
	 */
	int getRetryDelay();

	/**
	 * false makes createService and createCacheService build plain HTTP services.
	 */
	boolean isHttpsEnabled();
	void onResponseBody(String body);
	List<InetAddress> lookupHosts(String hostname);
	void onResponseHeaders(List<String> headerValues, String url);
	void reportError(String method, String url, long tookMs,String requestInfo,
																String responseInfo,Exception error,int code);
	/**
	 * 网络日志
	 */
	boolean isShowLog();
	/**
	 * The response header whose values LoggingInterceptor hands to onResponseHeaders; null for none.
	 */
	String getResponseHeaderName();
	/**
	 * 请求头
	 */
	HashMap<String,String> getHeaders(String request);

	/**
	 * The URL that a request for url is sent to: url itself unless the config sends its host elsewhere.
	 */
	String redirectUrl(String url);

	int getCacheMaxAge();
}
