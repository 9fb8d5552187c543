/*
 * Finishes a direct-invite flow once camera and microphone permission is resolved. Grant and
 * denial both clear the component's pendingInvite flag, so a later animation end can dispatch
 * again, and both dismiss the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;

import com.za.youth.livemic.LiveMicInviter;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

public final class CameraPermissionCallback extends LiveRoomEntry.PermissionResultHandler {
    final DirectInviteAnimDialogComponent component;
    final int requestCode;

    CameraPermissionCallback(DirectInviteAnimDialogComponent component, int requestCode) {
        this.component = component;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(Context context) {
        this.component.pendingInvite = false;
        // skipRecord is set by LiveTypeChangeListener on a live-type-change notice; when it is
        // set, the invite success is not reported.
        if (!this.component.getSkipRecord()) {
            LiveMicInviter.notifyInviteSuccess(this.component.anchorId, this.requestCode);
        }
        this.component.dismissAllowingStateLoss();
    }

    @Override
    public void showSettingsDialog(Context context, boolean denied) {
        this.component.showPermissionDeniedDialog(context, "请前往设置开启照相机，麦克风权限");
        this.component.pendingInvite = false;
        this.component.dismissAllowingStateLoss();
    }
}
