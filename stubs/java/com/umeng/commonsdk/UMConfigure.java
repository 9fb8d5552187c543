/*
 * Stand-in for Umeng's common set-up (com.umeng.commonsdk.UMConfigure), which no registry here
 * serves. Starting it reaches no Umeng service.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private UMConfigure() {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
