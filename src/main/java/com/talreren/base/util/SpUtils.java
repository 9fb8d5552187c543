/*
 * Stores and reads small settings in one private SharedPreferences file. put chooses the typed
 * editor method from the value's runtime class, removes the key when the value is null and writes
 * with apply; every other setter forwards to it. get reads the raw map and returns the default
 * when the stored type differs from the default's type, while getString accepts any stored type as
 * its text.
 */
package com.talreren.base.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings in one SharedPreferences file. A value is stored under the type it has when put
 * (Boolean, Integer, Long, Float, String; anything else as its text).
 */
public class SpUtils {

    /**
     * Changing this name points every read at a different, empty file, and values already saved
     * stay in the old one.
     */
    static final String FILE_NAME = "share_data";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        if (value == null) {
            // A null value deletes the key, so a later get returns its default.
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A Double, for one, is stored as text: after putting 1.5d, getFloat returns its
            // default while getString returns "1.5".
            editor.putString(key, value.toString());
        }
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it already sees the new value.
        editor.apply();
    }

    public static void save(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void text(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putValue(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void setObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putObject(Context context, String key, Object value) {
        put(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        put(context, key, value);
    }

    /**
     * The stored value, or def when the key is missing or holds another type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(Context context, String key, T def) {
        Object value = prefs(context).getAll().get(key);
        // A null default skips the type check and returns whatever is stored. Otherwise the types
        // must match: an Integer stored under a key and read with a default of 0L returns 0L,
        // because an Integer is not a Long.
        if (value == null || (def != null && !def.getClass().isInstance(value))) {
            return def;
        }
        return (T) value;
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        // The primitive default is boxed to Boolean, so a key stored as an int comes back as def.
        return get(context, key, def);
    }

    public static String getString(Context context, String key, String def) {
        Object value = prefs(context).getAll().get(key);
        // Unlike get, this accepts any stored type: a stored Integer 5 comes back as "5".
        return value == null ? def : value.toString();
    }

    public static int getInt(Context context, String key, int def) {
        return get(context, key, def);
    }

    public static long getLong(Context context, String key, long def) {
        return get(context, key, def);
    }

    public static float getFloat(Context context, String key, float def) {
        return get(context, key, def);
    }
}
