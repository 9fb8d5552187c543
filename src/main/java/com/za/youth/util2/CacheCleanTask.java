/*
 * Runnable that empties the app's video directory and then its photo directory, in that order,
 * through DirectoryCleaner.
 */
package com.za.youth.util2;

import com.za.youth.App;
import com.talreren.base.util.StoragePaths;

final class CacheCleanTask implements Runnable {

    @Override
    public void run() {
        DirectoryCleaner.clearDirectory(StoragePaths.getVideoDir(App.getAppContext()));
        DirectoryCleaner.clearDirectory(StoragePaths.getPhotoDir(App.getAppContext()));
    }
}
