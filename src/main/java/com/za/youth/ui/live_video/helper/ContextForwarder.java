/*
 * Adapts a granted result from LiveRoomEntry to a LivePermissionHelper callback and passes the
 * same context to onReady. A null callback turns the grant into a no-op.
 */
package com.za.youth.ui.live_video.helper;

import android.content.Context;

final class ContextForwarder extends LiveRoomEntry.PermissionResultHandler {
    final LivePermissionHelper.PermissionCallback listener;

    ContextForwarder(LivePermissionHelper.PermissionCallback permissionCallback) {
        listener = permissionCallback;
    }

    @Override
    public void onGranted(Context context) {
        if (listener != null) {
            listener.onReady(context);
        }
    }
}
