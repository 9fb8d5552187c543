/*
 * Trims the crash folder on external storage: when it holds more than 50 entries, they are sorted
 * with CrashLogSorter and all but the last 50 in that order are deleted.
 */
package com.za.youth.util2;

import android.os.Environment;

import java.io.File;

class CrashLogCleaner implements Runnable {
    final CrashLogSorter owner;

    CrashLogCleaner(CrashLogSorter sorter) {
        owner = sorter;
    }

    @Override
    public void run() {
        String crashPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zaYouth/crash/";
        File[] root = new File(crashPath).listFiles();
        int delCount = 50;
        // listFiles returns null when the folder is missing or unreadable, which skips the
        // cleanup.
        if (root != null && root.length > delCount) {
            CrashLogSorter.sortFiles(root);
            // Example: 70 entries delete indices 0 to 19; the storage state is checked again
            // before each delete.
            for (int i = 0; i < root.length - delCount; i++) {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {     //判断SD卡状态
                    if (root[i] != null) {
                        root[i].delete();
                    }
                }
            }
        }
    }
}
