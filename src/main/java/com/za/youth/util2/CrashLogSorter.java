package com.za.youth.util2;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Orders crash log files oldest first, so that CrashLogCleaner deletes from the front and keeps
 * the newest.
 */
final class CrashLogSorter {

    static void sortFiles(File[] files) {
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
    }
}
