/*
 * A permission action that ignores the permission list and asks the owning avatar dialog to launch
 * the camera.
 */
package com.za.youth.ui.profile.dialog;

import com.talreren.permission.Action;

import java.util.List;

class PermissionRetryAction implements Action {
    final ProfileAvatarDialog owner;

    PermissionRetryAction(ProfileAvatarDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        owner.launchCamera();
    }
}
