/*
 * Handles a refused camera permission for the capture screen. It shows the camera permission
 * rationale and then finishes the screen, because no preview can start.
 */
package com.za.youth.framework.upload.activity;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class CameraDeniedAction implements Action {
    final TakeAvatarActivity activity;

    CameraDeniedAction(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(activity.getActivity(), R.string.permission_camera);
        activity.finish();
    }
}
