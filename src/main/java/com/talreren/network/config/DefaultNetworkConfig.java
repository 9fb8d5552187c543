/*
 * Fallback configuration used before NetworkManager.init: no base URL or backup hosts, HTTPS and
 * retry enabled, logging off, and hooks that do nothing.
 */
package com.talreren.network.config;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.List;

public class DefaultNetworkConfig implements NetworkConfig {
  @Override
  public String getBaseUrl() {
    // NetworkManager.getBaseUrl passes this null to RetrofitManager.buildBaseUrl, so a real config
    // must supply a URL.
    return null;
  }

  @Override
  public String[] getBackupHosts() {
    // Null makes RetryOnError use counted retries instead of switching to the spare domain.
    return null;
  }

  @Override
  public int getConnectTimeout() {
    return 15000;
  }

  @Override
  public int getWriteTimeout() {
    return 120000;
  }

  @Override
  public boolean isRetryEnabled() {
    return true;
  }

  @Override
  public int getRetryDelay() {
    return 1000;
  }

  @Override
  public boolean isHttpsEnabled() {
    return true;
  }

  @Override
  public void onResponseBody(String body) {

  }

  @Override
  public List<InetAddress> lookupHosts(String hostname) {
    return null;
  }

  @Override
  public void onResponseHeaders(List<String> headerValues, String url) {

  }

  @Override
  public void reportError(String method, String url, long tookMs,String requestInfo,
                          String responseInfo, Exception error, int code) {

  }

  @Override
  public boolean isShowLog() {
    return false;
  }

  @Override
  public String getResponseHeaderName() {
    return null;
  }

  @Override
  public HashMap<String,String> getHeaders(String requestMethod) {
    HashMap<String, String> headers = new HashMap<>();

    headers.put("Cache-Control", "max-age=640000");
    headers.put("Accept-Charset", "UTF-8,*;q=0.5");
    // This put replaces the earlier Cache-Control value, so the map holds three entries and sends
    // no-cache.
    headers.put("Cache-Control", "no-cache");
    headers.put("Connection", "Keep-Alive");

    return headers;
  }

  @Override
  public String redirectUrl(String url) {
    // Returns the url unchanged, so no host is rewritten.
    return url;
  }

  @Override
  public int getCacheMaxAge() {
    // Evaluates to 600000.
    return 10*60*1000;
  }
}
