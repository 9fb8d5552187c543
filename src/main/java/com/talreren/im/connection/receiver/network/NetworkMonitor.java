/*
 * Registers one broadcast receiver on the application context for connectivity, Wi-Fi state,
 * screen-on and user-present broadcasts, and forwards each of them through a NetworkStateReceiver
 * to the supplied NetworkListener. The receiver reads the listener and the ignoreNextWifiState
 * flag directly from this object, so both fields are package-visible state shared with it.
 * Registration happens once, in the constructor, and stays active until unregisterReceiver is
 * called.
 */
package com.talreren.im.connection.receiver.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听网络/屏幕状态变化
 */
public class NetworkMonitor {

    static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    static final String ACTION_WIFI_STATE_CHANGE = "android.net.wifi.STATE_CHANGE";
    private Context appContext;
    private BroadcastReceiver receiver;
    NetworkListener listener;
    /**
     * Starts true so the receiver drops the first Wi-Fi state broadcast after registration; the
     * receiver clears it once and nothing sets it back.
     */
    boolean ignoreNextWifiState = true;// 是否忽略下一次wifi变化(注册完receiver,系统收到的第一次广播)

    public interface NetworkListener {
        /**
         * 网络变化
         */
        void onConnectivityChanged(Intent intent);

        void onWifiStateChanged(Intent intent);

        /**
         * 屏幕点亮和解锁
         */
        void onScreenEvent(Intent intent);
    }

    public NetworkMonitor(Context context, NetworkListener listener) {
        if (null == context || null == listener) {
            // With a null argument nothing is registered and appContext stays null, so a later
            // unregisterReceiver returns without doing anything.
            return;
        }

        // The application context lives as long as the process, so the registration is not tied to
        // the lifetime of the caller's component.
        this.appContext = context.getApplicationContext();

        this.listener = listener;

        registerReceiver();
    }

    private void registerReceiver() {
        if (null == appContext) {
            return;
        }

        final IntentFilter networkFilter = new IntentFilter();
        networkFilter.addAction(ACTION_CONNECTIVITY_CHANGE);
        networkFilter.addAction(ACTION_WIFI_STATE_CHANGE);
        networkFilter.addAction(Intent.ACTION_SCREEN_ON);
        networkFilter.addAction(Intent.ACTION_USER_PRESENT);

        // 注册网络监听
        final IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_CONNECTIVITY_CHANGE);
        filter.addAction(ACTION_WIFI_STATE_CHANGE);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);

        receiver = new NetworkStateReceiver(this);
        appContext.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver() {
        if (null == receiver || null == appContext) {
            return;
        }

        try {
            // The platform throws IllegalArgumentException for a receiver that is not registered,
            // for example on a second call; the catch only prints it.
            appContext.unregisterReceiver(receiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
