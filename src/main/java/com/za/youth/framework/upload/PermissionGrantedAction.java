/*
 * Permission callback that starts AvatarUploader.takePhoto once the requested permission is
 * granted.
 */
package com.za.youth.framework.upload;

import com.talreren.permission.Action;

import java.util.List;

class PermissionGrantedAction implements Action {
    final AvatarUploader uploader;

    PermissionGrantedAction(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onAction(List<String> permissions) {
        uploader.takePhoto();
    }
}
