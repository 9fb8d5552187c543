/*
 * Stand-in for ShareSDK's per-platform sign-in record (cn.sharesdk.framework.PlatformDb): the
 * values that a sign-in stores, exported as one JSON object.
 */
package cn.sharesdk.framework;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final Map<String, String> values = new HashMap<>();

    public String exportData() {
        return new JSONObject(values).toString();
    }
}
