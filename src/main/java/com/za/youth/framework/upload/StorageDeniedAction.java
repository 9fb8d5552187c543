/*
 * Permission callback for a storage refusal: it shows the storage permission rationale on the
 * AvatarUploader's activity and ignores the permission list.
 */
package com.za.youth.framework.upload;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class StorageDeniedAction implements Action {
    final AvatarUploader uploader;

    StorageDeniedAction(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(uploader.getActivity(), R.string.permission_storage);
    }
}
