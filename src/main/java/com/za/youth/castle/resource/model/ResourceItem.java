/*
 * One entry of a fetched resource list. type selects the loader in ResourceManager.dispatchLoad,
 * and the package URL drives file naming and stale-file checks.
 */
package com.za.youth.castle.resource.model;

import android.text.TextUtils;

import com.talreren.network.model.UniqueKeyModel;

import java.io.File;

public class ResourceItem extends UniqueKeyModel {
    public String resourceID;
    public String packageURL;
    public String md5;
    public int priority;
    public int type;

    /**
     * Takes the part of the URL after the last separator, up to the first dot: ".../castle01.zip"
     * gives "castle01" and ".../a.b.zip" gives "a". An empty URL gives "".
     */
    public String getBaseName() {
        if (TextUtils.isEmpty(this.packageURL)) {
            return "";
        }
        String fileName = this.packageURL.substring(this.packageURL.lastIndexOf(File.separator) + 1);
        return fileName.substring(0, fileName.indexOf("."));
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
