/*
 * Permission action for LivePermissionDialog: whatever list it receives, it shows the
 * camera-permission settings warning on the owner's context.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

class CameraPermissionAction implements Action {
    final LivePermissionDialog owner;

    CameraPermissionAction(LivePermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> list) {
        PermissionUtils.showWarnDialog(owner.context, R.string.goto_setting_to_grand_camera_permission);
    }
}
