/*
 * Holds process-wide network settings and hands out Retrofit services, request builders and
 * downloads. init stores the config and the application context and installs a global RxJava error
 * handler. Until init runs, config is a DefaultNetworkConfig and the context is null, and
 * RetryOnError reads both. createService and createCacheService choose HTTPS unless the config
 * disables it, and differ only in the last flag they pass to RetrofitManager.
 */
package com.talreren.network;

import android.content.Context;

import com.talreren.network.config.DefaultNetworkConfig;
import com.talreren.network.config.NetworkConfig;
import com.talreren.network.call.RequestFactory;
import com.talreren.network.download.DownloadManager;
import com.talreren.network.download.callback.DownloadCallback;
import com.talreren.network.manager.RetrofitManager;
import com.talreren.network.progress.ApiRequest;

import com.trello.rxlifecycle2.LifecycleProvider;

public class NetworkManager {
  private static Context appContext;
  /**
   * Default that stays in use until init replaces it.
   */
  private static NetworkConfig config = new DefaultNetworkConfig();

  public static void init(Context context, NetworkConfig networkConfig) {
    // A null networkConfig is stored as is: createService then falls back to HTTPS, but getBaseUrl
    // would throw NullPointerException.
    config = networkConfig;
    // Keeps the application context rather than the one passed in, so an Activity given here is
    // not retained.
    appContext = context.getApplicationContext();
    // Errors that RxJava cannot deliver to any subscriber go to ErrorLogger, which logs them.
    io.reactivex.plugins.RxJavaPlugins.setErrorHandler(new ErrorLogger());
  }

  public static NetworkConfig getConfig(){
    return config;
  }
  public static String getBaseUrl() {
    return RetrofitManager.buildBaseUrl(getConfig().getBaseUrl(), config.isHttpsEnabled());
  }

  public static RequestFactory newRequestBuilder() {
    return new RequestFactory(null);
  }

  public static RequestFactory newLifecycleRequestBuilder(LifecycleProvider lifecycleProvider) {
    return new RequestFactory(lifecycleProvider);
  }

  public static <T> T createService(Class<T> clazz) {
    NetworkConfig networkConfig = config;
    // HTTP is used only when a config exists and disables HTTPS; a null config yields HTTPS.
    if (networkConfig != null && !networkConfig.isHttpsEnabled()) {
      return RetrofitManager.getInstance().createService(clazz, false, false);
    }
    return RetrofitManager.getInstance().createService(clazz, true, false);
  }

  public static <T> T createCacheService(Class<T> clazz) {
    NetworkConfig networkConfig = config;
    if (networkConfig != null && !networkConfig.isHttpsEnabled()) {
      return RetrofitManager.getInstance().createService(clazz, false, true);
    }
    return RetrofitManager.getInstance().createService(clazz, true, true);
  }

  public static <T> T createServiceForUrl(Class<T> clazz, String baseUrl) {
    // Uses the given base URL instead of the configured one and does not consult the HTTPS
    // setting.
    return RetrofitManager.getInstance().createServiceForUrl(clazz, baseUrl);
  }

  public static Context getAppContext() {
    return appContext;
  }

  /*****************************************
   * 						下载  （定义返回数据的监听器）
   ******************************/

  public static void enqueue(ApiRequest apiRequest, DownloadCallback downloadCallback) {
    // Downloads run through the shared DownloadManager; cancel hands the request to its stop
    // method.
    DownloadManager.getInstance().start(apiRequest, downloadCallback);
  }

  public static void cancel(ApiRequest mRequest) {
    DownloadManager.getInstance().stop(mRequest);
  }
}
