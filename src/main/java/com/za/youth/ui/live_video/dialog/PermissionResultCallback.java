/*
 * Permission result handler for LivePermissionDialog that sets the owner's micGranted and
 * cameraGranted flags and redraws its buttons.
 */
package com.za.youth.ui.live_video.dialog;

import android.Manifest;
import android.content.Context;

import com.za.youth.R;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.lib.ZAPermission;

class PermissionResultCallback extends LiveRoomEntry.PermissionResultHandler {
    final LivePermissionDialog owner;

    PermissionResultCallback(LivePermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void showSettingsDialog(Context context, boolean notAskAgain) {
        owner.micGranted = ZAPermission.hasPermissions(context, Manifest.permission.RECORD_AUDIO);
        owner.cameraGranted = ZAPermission.hasPermissions(context, Manifest.permission.CAMERA);
        owner.refreshButtons();
        if (!owner.micGranted && !owner.cameraGranted) {
            PermissionUtils.showWarnDialog(context, R.string.goto_setting);
        } else if (!owner.cameraGranted) {
            PermissionUtils.showWarnDialog(context, R.string.goto_setting_to_grand_camera_permission);
        } else if (!owner.micGranted) {
            PermissionUtils.showWarnDialog(context, R.string.goto_setting_to_grand_mic_permission);
        }
    }

    @Override
    public void onGranted(Context context) {
        // Both flags are set without rechecking.
        owner.micGranted = true;
        owner.cameraGranted = true;
        owner.refreshButtons();
    }
}
