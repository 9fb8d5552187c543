/*
 * Finishes a direct-invite flow once microphone permission is resolved, mirroring the camera
 * variant but with a microphone-only settings prompt. Grant and denial both clear pendingInvite
 * and dismiss the dialog.
 */
package com.za.youth.ui.live_video.dialog;

import android.content.Context;

import com.za.youth.livemic.LiveMicInviter;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

public final class MicPermissionCallback extends LiveRoomEntry.PermissionResultHandler {
    final DirectInviteAnimDialogComponent component;
    final int requestCode;

    MicPermissionCallback(DirectInviteAnimDialogComponent component, int requestCode) {
        this.component = component;
        this.requestCode = requestCode;
    }

    @Override
    public void onGranted(Context context) {
        this.component.pendingInvite = false;
        // When skipRecord is true, as after a live-type-change notice, the grant is not reported
        // to LiveMicInviter.
        if (!this.component.getSkipRecord()) {
            LiveMicInviter.notifyInviteSuccess(this.component.anchorId, this.requestCode);
        }
        this.component.dismissAllowingStateLoss();
    }

    @Override
    public void showSettingsDialog(Context context, boolean denied) {
        this.component.showPermissionDeniedDialog(context, "请前往设置开启麦克风权限");
        this.component.pendingInvite = false;
        this.component.dismissAllowingStateLoss();
    }
}
