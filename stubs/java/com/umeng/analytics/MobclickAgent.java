/*
 * Stand-in for Umeng's analytics agent (com.umeng.analytics.MobclickAgent), which no registry here
 * serves: the page-session hooks that the app calls, sending nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
