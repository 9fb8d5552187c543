package com.talreren.base.util;

import android.content.Context;

/**
 * The network library's connection check, with the connection type beside it.
 */
public class NetworkUtils extends com.talreren.network.util.NetworkUtils {

    public static int getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
