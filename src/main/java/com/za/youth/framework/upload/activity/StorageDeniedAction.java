/*
 * Runs when the storage permission is refused. It shows the storage permission rationale but,
 * unlike the camera case, leaves the capture screen open.
 */
package com.za.youth.framework.upload.activity;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class StorageDeniedAction implements Action {
    final TakeAvatarActivity activity;

    StorageDeniedAction(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(activity, R.string.permission_storage);
    }
}
