/*
 * Permission callback that keeps a reference to the activity but does nothing when invoked,
 * whatever permission list it receives.
 */
package com.za.youth.ui.moments.photo_and_video;

import com.talreren.permission.Action;

import java.util.List;

class EmptyPermissionAction implements Action {
    final PhotoAndVideoActivity activity;

    EmptyPermissionAction(PhotoAndVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {

    }
}
