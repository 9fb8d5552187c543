/*
 * Runs when the camera permission request started from the footer is refused, and shows the camera
 * permission rationale in the publish activity's context.
 */
package com.za.youth.ui.moments.publish;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class PermissionDeniedAction implements Action {

    final PublishFooterListener parent;

    PermissionDeniedAction(PublishFooterListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(this.parent.activity.getContext(), R.string.permission_camera);
    }
}
