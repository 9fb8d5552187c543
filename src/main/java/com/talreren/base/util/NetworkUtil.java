/*
 * Reports facts about the device: whether and how it is connected, its first IPv4 address, its
 * Android ID, its display metrics and the app's version. Whether a connection is available is
 * decided by NetworkUtils. The connection type comes from the active NetworkInfo, which
 * toNetworkType maps to the TYPE_ constants and getNetworkName maps to short names. Both version
 * getters share one package-info helper, which turns a missing package into the defaults "" and 0.
 */
package com.talreren.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * The device's connection, address, id, display and app version.
 */
public class NetworkUtil {

    /** Network types that getNetworkType returns. */
    public static final int TYPE_NONE = -1;
    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_2G = 1;
    public static final int TYPE_3G = 2;
    /**
     * Wi-Fi is 3, between 3G and 4G, so these values do not rank connection speed.
     */
    public static final int TYPE_WIFI = 3;
    public static final int TYPE_4G = 4;

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager gives null, which toNetworkType reports as TYPE_NONE.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        // The four availability checks in this class all end here, in the network library's check
        // reached through NetworkUtils.
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        return toNetworkType(activeNetwork(context));
    }

    /**
     * -1 without a connection, 3 for Wi-Fi, 1, 2 and 4 for 2G, 3G and 4G, 0 for anything else.
     */
    public static int toNetworkType(NetworkInfo info) {
        // A network that exists but is still connecting counts as none.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }
        // Any type that is neither Wi-Fi nor mobile, such as Ethernet or Bluetooth, is reported as
        // unknown.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return TYPE_UNKNOWN;
        }
        // Only the listed 2G subtypes and LTE are named; every other mobile subtype, including
        // unknown or newer ones, is reported as 3G.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return TYPE_4G;
            default:
                return TYPE_3G;
        }
    }

    public static String getNetworkName(Context context) {
        switch (getNetworkType(context)) {
            case TYPE_NONE:
                return "none";
            case TYPE_WIFI:
                return "wifi";
            case TYPE_2G:
                return "2g";
            case TYPE_3G:
                return "3g";
            case TYPE_4G:
                return "4g";
            // Reached for TYPE_UNKNOWN and for any value outside the constants.
            default:
                return "unknown";
        }
    }

    /**
     * The first IPv4 address that is not a loopback one, or null.
     */
    public static String getIpAddress(Context context) {
        try {
            // When getNetworkInterfaces returns null, Collections.list throws, and the catch below
            // turns that into a null result.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Interfaces and addresses are taken in the order the system lists them, so
                    // the first match wins, and IPv6 addresses are passed over.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    public static String getDeviceId(Context context) {
        // ANDROID_ID is a value the system keeps per device, and it changes after a factory reset.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static Display getDefaultDisplay(Context context) {
        return ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // An unknown package gives "" here, and 0 in getVersionCode.
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags of 0 ask for the basic package info only, which includes the version fields.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
