/*
 * Reads the active network through ConnectivityManager, reporting either whether it is connected
 * together with a text for logging, or its type name. Both public methods share activeNetwork,
 * which gives null when there is no context, no manager or no active network.
 */
package com.talreren.im.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reads the active network from ConnectivityManager.
 */
public class NetworkUtil {

    public static class NetworkStatus {
        public final boolean connected;
        public final String message;

        NetworkStatus(boolean connected, String message) {
            this.connected = connected;
            this.message = message;
        }
    }

    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * connected is true only when there is an active network and it is connected. The text reads,
     * for example, 网络状态:WIFI CONNECTED, or 网络状态:无网络 when there is no network.
     */
    public static NetworkStatus checkNetworkStatus(Context context) {
        NetworkInfo info = activeNetwork(context);
        boolean connected = info != null && info.isConnected();
        return new NetworkStatus(connected, "网络状态:" + (info == null ? "无网络" : info.getTypeName() + " " + info.getState()));
    }

    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // With no active network this gives "NONE"; otherwise it gives the platform's type name,
        // such as WIFI or MOBILE.
        return info == null ? "NONE" : info.getTypeName();
    }
}
