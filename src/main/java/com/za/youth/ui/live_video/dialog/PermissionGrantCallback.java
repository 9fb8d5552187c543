/*
 * Permission action that, when run, marks the owning LivePermissionDialog's camera as granted and
 * refreshes its buttons.
 */
package com.za.youth.ui.live_video.dialog;

import com.talreren.permission.Action;

import java.util.List;

class PermissionGrantCallback implements Action {
    final LivePermissionDialog owner;

    PermissionGrantCallback(LivePermissionDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.cameraGranted = true;
        owner.refreshButtons();
    }
}
