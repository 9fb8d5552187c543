/*
 * Passes the network check straight to NetworkUtil and returns its answer unchanged.
 */
package com.talreren.base.utils;

import android.content.Context;

import com.talreren.base.util.NetworkUtil;

/**
 * Connection check, as NetworkUtil.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtil.isNetworkAvailable(context);
    }
}
