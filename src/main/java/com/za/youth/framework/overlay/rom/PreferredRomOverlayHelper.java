package com.za.youth.framework.overlay.rom;

import android.content.Context;
import android.content.Intent;

/**
 * Floating-window permission on Xiaomi's system: checked through the app op, asked for in its permission editor.
 */
public final class PreferredRomOverlayHelper {

    private PreferredRomOverlayHelper() {
    }

    public static boolean checkPermission(Context context) {
        return RomOverlayOps.checkOp(context);
    }

    public static void requestPermission(Context context) {
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.putExtra("extra_pkgname", context.getPackageName());
        RomOverlayOps.openSettings(context, intent);
    }
}
