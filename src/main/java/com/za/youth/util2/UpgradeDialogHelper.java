/*
 * Limits the upgrade prompt to once per calendar day: the check compares the stored show time with
 * now, and markUpgradeDialogShown has to be called after showing to record it. With nothing stored
 * the time is 0, so the first check returns true.
 */
package com.za.youth.util2;

import android.content.Context;

import com.talreren.base.util.DateUtils;
import com.talreren.base.util.SpUtils;

public class UpgradeDialogHelper {

    public static boolean shouldShowUpgradeDialog(Context context) {
        long lastShowTime = SpUtils.getLong(context, "show_upgrade_dialog", 0L);
        long now = System.currentTimeMillis();

        // 每天仅提示一次更新
        return !DateUtils.isSameDayMillis(lastShowTime, now);
    }

    public static void markUpgradeDialogShown(Context context) {
        SpUtils.put(context, "show_upgrade_dialog", System.currentTimeMillis());
    }
}
