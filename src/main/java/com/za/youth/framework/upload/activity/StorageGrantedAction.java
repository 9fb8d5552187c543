/*
 * Receives the storage-permission-granted result and takes no action, so the capture flow carries
 * on unchanged.
 */
package com.za.youth.framework.upload.activity;

import com.talreren.permission.Action;

import java.util.List;

class StorageGrantedAction implements Action {
    final TakeAvatarActivity activity;

    StorageGrantedAction(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
    }
}
