package com.talreren.base.utils;

import android.content.Context;

import com.talreren.base.util.SpUtils;

/**
 * Settings, stored as SpUtils stores them.
 */
public class ConfigUtils {

    public static String getString(Context context, String key, String def) {
        return SpUtils.getString(context, key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return SpUtils.getBoolean(context, key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SpUtils.putBoolean(context, key, value);
    }
}
