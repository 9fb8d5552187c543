package com.za.youth.framework.overlay.rom;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on 360's system: checked through the app op, asked for in its security centre.
 */
public final class AlternateRomOverlayHelper {

    private AlternateRomOverlayHelper() {
    }

    public static boolean checkPermission(Context context) {
        return RomOverlayOps.checkOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.qihoo360.mobilesafe", "com.qihoo360.mobilesafe.ui.index.AppEnterActivity"));
        RomOverlayOps.openSettings(context, intent);
    }
}
