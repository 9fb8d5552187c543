/*
 * Permission action that closes the activity and then shows the storage-permission rationale,
 * using the activity as context. The permission list it receives is never inspected.
 */
package com.za.youth.ui.moments.photo_and_video;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class PermissionDeniedAction implements Action {
    final PhotoAndVideoActivity activity;

    PermissionDeniedAction(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        activity.finish();
        PermissionUtils.showPermissionRationale(activity, R.string.permission_storage);
    }
}
