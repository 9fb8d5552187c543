package com.za.youth.framework.overlay.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on Meizu's system (also from Android 6 on): checked through the app op, asked for in its app security screen.
 */
public final class UniversalRomOverlayHelper {

    private UniversalRomOverlayHelper() {
    }

    public static boolean checkPermission(Context context) {
        return RomOverlayOps.checkOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
        intent.putExtra("packageName", context.getPackageName());
        RomOverlayOps.openSettings(context, intent);
    }
}
