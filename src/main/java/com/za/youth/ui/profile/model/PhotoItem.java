package com.za.youth.ui.profile.model;

import android.text.TextUtils;

import com.talreren.network.model.UniqueKeyModel;

/**
 * 类说明：用户相片信息
 */
public class PhotoItem extends UniqueKeyModel {
    public String fileUrl;
    public String photoID;
    public String photoURL;
    public String createTime;
    public int status;

    @Override
    public boolean equals(Object obj) {
        // Equal to a PhotoItem or a PhotoEntry with the same photoID; two null IDs match under
        // TextUtils.equals.
        return obj instanceof PhotoItem && TextUtils.equals(photoID, ((PhotoItem) obj).photoID);
    }

    @Override
    public int hashCode() {
        return photoID == null ? 0 : photoID.hashCode();
    }

    @Override
    public String[] uniqueKey() {
        return new String[0];
    }
}
