/*
 * Serialises any object to JSON through one shared Gson instance.
 */
package com.za.youth.report.json;

import com.google.gson.Gson;

public class JsonUtils {

    private static Gson gson = new Gson();

    public static <T> String toJson(T src){
        return gson.toJson(src);
    }
}
