/*
 * Keeps one network-change listener per Context and reports connection changes to it as an int
 * type, with -1 meaning no network. Below API 21 it registers a CONNECTIVITY_ACTION broadcast
 * receiver; from 21 it uses a ConnectivityManager.NetworkCallback. Only the map for the running
 * API level is created, and register and unregister branch on the same check, so each touches the
 * map that exists. The instance is created lazily with double-checked locking on the class.
 */
package com.za.youth.util2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.za.youth.App;
import com.za.youth.framework.info.ClientInfo;

import java.util.HashMap;

/**
 * 网络状态的监听者
 */
public class NetworkMonitor {

  /**
   * Null below API 21; otherwise maps each registered Context to its callback so unregister can
   * find it.
   */
  private HashMap<Context, NetworkCallbackImpl> networkCallbacks;
  /**
   * Null from API 21 on; below it, holds each Context's receiver.
   */
  private HashMap<Context, ConnectivityReceiver> receivers;
  /**
   * volatile makes the fully built instance visible to threads that skip the synchronized block.
   */
  private static volatile NetworkMonitor instance;

  private NetworkMonitor() {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      receivers = new HashMap<>();
    } else {
      networkCallbacks = new HashMap<>();
    }
  }

  public static NetworkMonitor getInstance() {
    if (instance == null) {
      synchronized (NetworkMonitor.class) {
        if (instance == null) {
          instance = new NetworkMonitor();
        }
      }
    }
    return instance;
  }

  /**
   * A second registration for the same Context replaces the stored map entry.
   */
  public void registerNetworkListener(Context context, NetworkStateListener networkStateListener) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      //API在21之下使用广播
      IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
      ConnectivityReceiver receiver = new ConnectivityReceiver(networkStateListener);
      context.registerReceiver(receiver, filter);
      receivers.put(context, receiver);
    } else {
      //API在21及以上使用NetworkCallback的方式
      ConnectivityManager connectivityManager = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkCallbackImpl networkCallback = new NetworkCallbackImpl(networkStateListener);
      // A default NetworkRequest with no extra conditions.
      NetworkRequest networkRequest = new NetworkRequest.Builder().build();
      connectivityManager.registerNetworkCallback(networkRequest, networkCallback);
      networkCallbacks.put(context, networkCallback);
    }
  }

  /**
   * Needs the same Context that was used to register; a Context never registered only leads to a
   * no-op remove.
   */
  public void unregisterNetworkListener(Context context) {
    // 注销网络监听
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      if (receivers.containsKey(context)) {
        context.unregisterReceiver(receivers.get(context));
      }
      receivers.remove(context);
    } else {
      if (networkCallbacks.containsKey(context)) {
        ConnectivityManager manager = (ConnectivityManager) context
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        manager.unregisterNetworkCallback(networkCallbacks.get(context));
      }
      networkCallbacks.remove(context);
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public class NetworkCallbackImpl extends ConnectivityManager.NetworkCallback {

    private NetworkStateListener listener;

    public NetworkCallbackImpl(NetworkStateListener networkStateListener) {
      listener = networkStateListener;
    }

    /**
     * Reports only networks whose NetworkInfo says connected, converting that info through
     * ClientInfo.toNetworkType. The system service comes from the App instance rather than from
     * the registering Context.
     */
    @Override
    public void onAvailable(Network network) {
      super.onAvailable(network);
      if (network != null) {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
          NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
          if (listener != null && networkInfo != null) {
            if (networkInfo.isConnected()) {// 网络状态发生改变，并且有网络
              int networkType = ClientInfo.getInstance().toNetworkType(networkInfo);
              listener.onNetworkChanged(networkType);
            }
          }
        }
      }
    }

    /**
     * Losing one network is reported as -1 only when ClientInfo says no network remains; if
     * another network is still up, nothing is sent.
     */
    @Override
    public void onLost(Network network) {
      super.onLost(network);
      if (listener != null) {
        int networkType = ClientInfo.getInstance().getNetworkType();
        if (networkType == -1) {
          listener.onNetworkChanged(-1);
        }
      }
    }
  }

  public class ConnectivityReceiver extends BroadcastReceiver {

    private NetworkStateListener listener;

    public ConnectivityReceiver(NetworkStateListener networkStateListener) {
      listener = networkStateListener;
    }

    /**
     * Every connectivity broadcast reports the current ClientInfo type, -1 included, even when it
     * has not changed.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
      VdsAgent.onBroadcastReceiver(this, context, intent);
      if (listener != null) {
        int networkType = ClientInfo.getInstance().getNetworkType();
        listener.onNetworkChanged(networkType);
      }
    }
  }

  public interface NetworkStateListener {

    /**
     * @param connType 网络状态类型，-1 表示没有网络
     */
    void onNetworkChanged(int connType);
  }
}
