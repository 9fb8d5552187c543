/*
 * Loads svga files by id. A file already in the save directory is reported at once; otherwise the
 * list is fetched and SvgaDownloadCallback downloads the file.
 */
package com.za.youth.castle.resource.loader;

import android.text.TextUtils;

import com.za.youth.castle.resource.ResourceManager;
import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.resource.download.BaseResourceLoader;
import com.za.youth.util2.LocalPathHelper;

import java.io.File;

public class SvgaLoader extends BaseResourceLoader {

    @Override
    public String getRootDir() {
        return LocalPathHelper.getSvgaDir();
    }

    public void loadSvga(String resourceId, ResourceLoadListener callback) {
        // Nothing happens for an empty id or a null callback. A cached file is reported
        // synchronously with type 1 and its absolute path.
        if (!TextUtils.isEmpty(resourceId) && callback != null) {
            File localFile = new File(getSaveDir() + File.separator + resourceId + ".svga");
            if (localFile.exists()) {
                callback.onLoaded(1, resourceId, localFile.getAbsolutePath());
            } else {
                ResourceManager.getInstance().fetchItemsWithCallback(resourceId,
                        new SvgaDownloadCallback(this, resourceId, callback));
            }
        }
    }
}
