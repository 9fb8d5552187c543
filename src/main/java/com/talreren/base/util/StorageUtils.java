package com.talreren.base.util;

import android.content.Context;

/**
 * Folder paths by type, as StoragePaths.getDirectory.
 */
public class StorageUtils {

    public static String getDirPath(Context context, int type) {
        return StoragePaths.getDirectory(context, type);
    }
}
