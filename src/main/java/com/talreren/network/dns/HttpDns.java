/*
 * Resolves host names for OkHttp. When both JVM http proxy properties are set, it defers to the
 * system resolver. Otherwise it asks the shared NetworkConfig's lookupHosts and uses that list,
 * falling back to Dns.SYSTEM when the config is null or gives no addresses.
 */
package com.talreren.network.dns;

import android.util.Log;

import com.talreren.network.config.NetworkConfig;
import com.talreren.network.NetworkManager;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;

import okhttp3.Dns;

/**
 * 采用HttpDNS 解析请求地址。
 * 可以根据 NetworkManager.getConfig() 设置解析器
 */

public class HttpDns implements Dns {
  @Override
  public List<InetAddress> lookup(String hostname) throws UnknownHostException {
    String proxyHost = System.getProperty("http.proxyHost");
    String proxyPort = System.getProperty("http.proxyPort");
    // Both properties must be present; a host without a port does not count as a proxy.
    if (proxyHost != null && proxyPort != null) {
      Log.i("DNS_LOG","Using local proxy, proxy host:" + proxyHost + " port:" + proxyPort);
      return Dns.SYSTEM.lookup(hostname);
    }
    NetworkConfig config =  NetworkManager.getConfig();
    if(config!=null) {
      List<InetAddress> inetAddresses = config.lookupHosts(hostname);
      // A null or empty list from the config counts as no answer.
      if (inetAddresses != null && !inetAddresses.isEmpty()) {
        if (config.isShowLog()) {
          Log.i("DNS_LOG", "Dns Ips is changed, httpDns inetAddresses: \n" + inetAddresses);
        }
        return inetAddresses;
      }else{
        if (config.isShowLog()) {
          Log.i("DNS_LOG", "Using native method SYSTEM.lookup(hostname), httpDns inetAddresses: \n"+ Dns.SYSTEM.lookup(hostname));
        }
      }
    }
    return Dns.SYSTEM.lookup(hostname);
  }
}
