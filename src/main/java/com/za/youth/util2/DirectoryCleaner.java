package com.za.youth.util2;

import com.talreren.base.util.StringUtils;

import java.io.File;

/**
 * Deletes what a cache folder holds, sub-folders included, and keeps the folder itself.
 */
final class DirectoryCleaner {

    static void clearDirectory(String path) {
        if (path == null) {
            return;
        }
        File[] children = new File(path).listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            StringUtils.deleteFile(child);
        }
    }
}
