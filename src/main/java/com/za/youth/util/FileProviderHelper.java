/*
 * Returns the FileProvider authority: a fixed string outside debug mode, otherwise the running
 * package name plus ".fileprovider".
 */
package com.za.youth.util;

import com.za.youth.App;

public class FileProviderHelper {
    public static String getFileProviderAuthority() {
        if (!App.getInstance().isDebugMode()) {
            return "com.za.youth.fileprovider";
        }
        return App.getAppContext().getPackageName() + ".fileprovider";
    }
}
