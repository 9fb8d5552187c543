/*
 * Parses a JSON string into the given class with a new Gson; any exception is printed and yields
 * null.
 */
package com.za.youth.ui.live_video.util;

import com.google.gson.Gson;

/**
 * Json解析工具类
 */
public class JsonUtils {

    public static <T> T parseJson(String json, Class<T> tClass) {
        try {
            return new Gson().fromJson(json, tClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
