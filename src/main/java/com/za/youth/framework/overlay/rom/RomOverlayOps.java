/*
 * Reads the floating-window app op for the per-maker helpers and opens their settings screens.
 * checkOp calls AppOpsManager.checkOp through reflection. openSettings starts the maker's intent
 * and falls back to the app's system details page.
 */
package com.za.youth.framework.overlay.rom;

import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

/**
 * What the makers' helpers share: the system-alert-window app op, and opening a settings screen
 * (the maker's own, else the app's details page).
 */
final class RomOverlayOps {

    private static final int OP_SYSTEM_ALERT_WINDOW = 24;

    private RomOverlayOps() {
    }

    static boolean checkOp(Context context) {
        try {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            Object mode = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class)
                    .invoke(manager, OP_SYSTEM_ALERT_WINDOW, Binder.getCallingUid(), context.getPackageName());
            // invoke returns the mode as a boxed Object, so it is compared with a boxed
            // MODE_ALLOWED; a null result gives false.
            return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
        } catch (Exception e) {
            // Any failure of the lookup or the call reports the permission as granted.
            return true;
        }
    }

    static void openSettings(Context context, Intent makerIntent) {
        // NEW_TASK lets the screen start from a non-activity context, such as the application
        // context.
        makerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(makerIntent);
        } catch (ActivityNotFoundException e) {
            // Only a missing activity leads here; any other exception from startActivity
            // propagates.
            Intent details = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + context.getPackageName()));
            details.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(details);
        }
    }
}
