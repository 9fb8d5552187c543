package com.talreren.base.util;

import android.content.Context;

/**
 * Connection checks, as NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }

    public static int getNetworkType(Context context) {
        return NetworkUtil.getNetworkType(context);
    }
}
