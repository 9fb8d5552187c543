/*
 * Stand-in for JPush's client entry point (cn.jpush.android.api.JPushInterface), which no registry
 * here serves (its Android client runs native code and its own service). This machine has no
 * JPush service, so starting it gives no registration id and no message broadcast.
 */
package cn.jpush.android.api;

import android.content.Context;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context context) {
    }
}
