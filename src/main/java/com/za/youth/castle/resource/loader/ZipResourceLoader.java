/*
 * Loader for zip packages kept under the game cache path, which is one of the two roots
 * ResourceManager scans for stale files.
 */
package com.za.youth.castle.resource.loader;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.resource.download.BaseResourceLoader;
import com.za.youth.util2.LocalPathHelper;

public class ZipResourceLoader extends BaseResourceLoader {

    public void loadByType(int type, String packageBaseName, ResourceLoadListener callback) {
        loadResource(type, packageBaseName, callback);
    }

    @Override
    public String getRootDir() {
        return LocalPathHelper.getGameCachePath();
    }

    /**
     * Always uses type 3, while loadByType passes any type on to the base class's loadResource.
     */
    public void loadPackage(String packageBaseName, ResourceLoadListener callback) {
        loadByType(3, packageBaseName, callback);
    }
}
