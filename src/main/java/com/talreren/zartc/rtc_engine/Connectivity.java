/*
 * Reads the active network from ConnectivityManager, maps it to the engine's network type code,
 * and collects DNS servers from system properties. getNetworkType(Context) chains the lookup and
 * the mapping, while the NetworkInfo overload maps a value the caller already has. Nothing is kept
 * between calls.
 */
package com.talreren.zartc.rtc_engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Network type codes as the engine takes them: -1 unknown, 0 none, 1 LAN, 2 Wi-Fi, 3 2G, 4 3G,
 * 5 4G.
 */
final class Connectivity {
    private Connectivity() {
    }

    static NetworkInfo getNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    static int getNetworkType(Context context) {
        return getNetworkType(getNetworkInfo(context));
    }

    static int getNetworkType(NetworkInfo info) {
        // A missing manager, no active network, or a network that is not yet connected all give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 2;
            case ConnectivityManager.TYPE_ETHERNET:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                // Any mobile subtype not listed, including unknown ones, falls to 4: LTE gives 5,
                // but UMTS, which is absent from both lists, gives 4.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 5;
                    default:
                        return 4;
                }
            default:
                // Other types, such as Bluetooth, give -1.
                return -1;
        }
    }

    /**
     * The DNS servers from the system properties net.dns1 to net.dns4.
     */
    static String[] getDnsList() {
        List<String> servers = new ArrayList<>();
        try {
            // SystemProperties isn't public API, so it is reached by reflection; if the lookup or
            // a call fails, the catch returns whatever servers were found up to that point.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            for (int i = 1; i <= 4; i++) {
                String server = (String) get.invoke(null, "net.dns" + i);
                // Null and empty values are skipped, so with only net.dns1 and net.dns3 set the
                // array has two entries.
                if (server != null && !server.isEmpty()) {
                    servers.add(server);
                }
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // no system properties here: no servers known
        }
        return servers.toArray(new String[0]);
    }
}
