/*
 * Turns system broadcasts into connection actions on the manager, and each callback logs and
 * returns early when the manager is not active. Connectivity changes either reconnect, using the
 * network type as the source, or tear down handlers and mark the server disconnected. Screen
 * events trigger a connection check named by the broadcast action. Wifi changes reconnect only
 * once the network is both connected and available.
 */
package com.talreren.im.connection;

import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.util.Log;
import com.talreren.im.api.state.ConnectionState;
import com.talreren.im.connection.receiver.network.NetworkMonitor;
import com.talreren.im.util.NetworkUtil;

/**
 * 【网络广播监听】
 */
@SuppressWarnings("deprecation")
class NetworkReceiver implements NetworkMonitor.NetworkListener {

    private final ImConnectionManager manager;

    NetworkReceiver(ImConnectionManager manager) {
        this.manager = manager;
    }

    @Override
    public void onConnectivityChanged(Intent intent) {
        // 堵塞
        if (!manager.isActive()) {
            manager.logDepth(Log.INFO, intent.getAction() + ": current state is not available", 1);
            return;
        }

        boolean isNetworkEnable = manager.isNetworkAvailable();
        manager.logDepth(Log.INFO, "network change, isNetworkEnable:" + isNetworkEnable, 1);
        // When the network is back, the current network type string is passed as the reconnect
        // source; when it is gone, handlers are released before the state is set to disconnected.
        if (isNetworkEnable) {
            manager.reconnect(ImConnectionManager.ReconnectReason.NETWORK_CHANGE, NetworkUtil.getNetworkType(manager.appContext));
        } else {
            // 即将断开
            manager.releaseHandlers();
            manager.setState(ConnectionState.IM_SERVER_DISCONNECTED, "网络情况: 断开");
        }
    }

    @Override
    public void onScreenEvent(Intent intent) {
        // 堵塞
        if (!manager.isActive()) {
            manager.logDepth(Log.INFO, intent.getAction() + ": current state is not available", 1);
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            manager.logDepth(Log.INFO, "屏幕亮屏, action:" + intent.getAction(), 1);
        } else if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            manager.logDepth(Log.INFO, "屏幕解锁, action:" + intent.getAction(), 1);
        } else {
            manager.logDepth(Log.INFO, "broadcast change, action:" + intent.getAction(), 1);
        }
        // The three branches differ only in their log text; every screen broadcast ends in the
        // same checkConnection call, with the action as its reason.
        manager.checkConnection(intent.getAction());
    }

    @Override
    public void onWifiStateChanged(Intent intent) {
        // 堵塞
        if (!manager.isActive()) {
            manager.logDepth(Log.INFO, intent.getAction() + ": current state is not available", 1);
            return;
        }
        Parcelable parcelableExtra = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // The extra is checked by type, so a missing value or one of another type is ignored
        // without logging.
        if (parcelableExtra instanceof NetworkInfo) {
            NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
            NetworkInfo.State state = networkInfo.getState();
            manager.logDepth(Log.INFO, "wifi state change, state:" + state + " isAvailable:" + networkInfo.isAvailable(), 1);
            if (networkInfo.isConnected() && networkInfo.isAvailable()) {
                manager.reconnect(ImConnectionManager.ReconnectReason.WIFI_STATE_CHANGE);
            }
        }
    }
}
