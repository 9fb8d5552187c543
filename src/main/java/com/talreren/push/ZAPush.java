/*
 * Static entry point that holds the app-supplied IConfig, which ZAIntentService reads, and hands
 * out the shared ZAPushManager singleton.
 */
package com.talreren.push;

import com.talreren.push.config.IConfig;

public class ZAPush {
    private static IConfig iConfig;

    public static void config(IConfig config) {
        iConfig = config;
    }

    public static IConfig getConfig() {
        return iConfig;
    }

    public static ZAPushManager getPush(){
        return ZAPushManager.getInstance();
    }
}
