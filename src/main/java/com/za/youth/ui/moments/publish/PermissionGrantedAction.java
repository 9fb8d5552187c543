/*
 * Runs when the footer's camera permission request is granted and hands off to the activity's
 * photo and video opening step.
 */
package com.za.youth.ui.moments.publish;

import com.talreren.permission.Action;

import java.util.List;

class PermissionGrantedAction implements Action {
    final PublishFooterListener parent;

    PermissionGrantedAction(PublishFooterListener parent) {
        this.parent = parent;
    }

    @Override
    public void onAction(List<String> permissions) {
        parent.activity.openPhotoAndVideo();
    }
}
