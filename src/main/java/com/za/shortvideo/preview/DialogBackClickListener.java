/*
 * Handles the camera-error dialog's back button: reports the click to the GrowingIO agent,
 * dismisses the dialog and calls onBackPressed on the renderer's activity, with the camera left
 * closed.
 */
package com.za.shortvideo.preview;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退出按钮的点击回调
 */
class DialogBackClickListener implements DialogInterface.OnClickListener {
    /**
     * Camera preview render
     */
    final CameraPreviewRenderer renderer;

    DialogBackClickListener(CameraPreviewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        renderer.activity.onBackPressed();
    }
}
