/*
 * Finds this process in the running-process list and reports whether it runs at foreground
 * importance.
 */
package com.talreren.zaloggo.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public final class AppVisibility {
    private AppVisibility() {
    }

    /**
     * Whether this app's process is the one in the foreground.
     */
    public static boolean isVisible(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service, a missing list, or a process absent from the list all count as not
        // visible.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the entry with this process's pid decides the result.
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
