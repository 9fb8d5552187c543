/*
 * Passes a granted result from LiveRoomEntry on to a LivePermissionHelper callback's onReady with
 * the same context. A null callback ignores the grant.
 */
package com.za.youth.ui.live_video.helper;

import android.content.Context;

final class SecondContextForwarder extends LiveRoomEntry.PermissionResultHandler {
    final LivePermissionHelper.PermissionCallback listener;

    SecondContextForwarder(LivePermissionHelper.PermissionCallback permissionCallback) {
        listener = permissionCallback;
    }

    @Override
    public void onGranted(Context context) {
        if (listener != null) {
            listener.onReady(context);
        }
    }
}
