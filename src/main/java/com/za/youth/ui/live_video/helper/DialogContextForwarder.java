/*
 * Forwards the permission dialog's all-granted event to a PermissionCallback's onReady with the
 * same context. Nothing happens when the callback is null, and this class has no denied path.
 */
package com.za.youth.ui.live_video.helper;

import android.content.Context;

import com.za.youth.ui.live_video.dialog.LivePermissionDialog;

final class DialogContextForwarder implements LivePermissionDialog.PermissionsGrantedListener {
    final LivePermissionHelper.PermissionCallback listener;

    DialogContextForwarder(LivePermissionHelper.PermissionCallback permissionCallback) {
        listener = permissionCallback;
    }

    @Override
    public void onPermissionsGranted(Context context) {
        if (listener != null) {
            listener.onReady(context);
        }
    }
}
