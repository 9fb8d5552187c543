/*
 * Permission callback that replays the user's source choice by passing the uploader's stored
 * clickedViewId back to onSourceChosen.
 */
package com.za.youth.framework.upload;

import com.talreren.permission.Action;

import java.util.List;

class StoragePermissionRetryAction implements Action {
    final AvatarUploader uploader;

    StoragePermissionRetryAction(AvatarUploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public void onAction(List<String> permissions) {
        uploader.onSourceChosen(uploader.clickedViewId);
    }
}
