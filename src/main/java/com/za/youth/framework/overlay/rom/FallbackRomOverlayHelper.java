package com.za.youth.framework.overlay.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on OPPO's system: checked through the app op, asked for in its floating-window list.
 */
public final class FallbackRomOverlayHelper {

    private FallbackRomOverlayHelper() {
    }

    public static boolean checkPermission(Context context) {
        return RomOverlayOps.checkOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.sysfloatwindow.FloatWindowListActivity"));
        RomOverlayOps.openSettings(context, intent);
    }
}
