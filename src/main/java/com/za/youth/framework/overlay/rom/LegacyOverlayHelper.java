package com.za.youth.framework.overlay.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on Huawei's system: checked through the app op, asked for in its floating-window monitor.
 */
public final class LegacyOverlayHelper {

    private LegacyOverlayHelper() {
    }

    public static boolean checkPermission(Context context) {
        return RomOverlayOps.checkOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        RomOverlayOps.openSettings(context, intent);
    }
}
