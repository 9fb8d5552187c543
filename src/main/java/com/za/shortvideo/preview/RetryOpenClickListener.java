/*
 * Handles the camera-error dialog's retry button. After reporting the click to the GrowingIO agent
 * and dismissing the dialog, it calls openCamera again with the facing that failed. A repeated
 * failure shows the same dialog again.
 */
package com.za.shortvideo.preview;

import android.content.DialogInterface;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 重新开启
 */
class RetryOpenClickListener implements DialogInterface.OnClickListener {
    /**
     * Camera preview render
     */
    final CameraPreviewRenderer renderer;

    /**
     * facing
     */
    final int facing;

    RetryOpenClickListener(CameraPreviewRenderer renderer, int facing) {
        this.renderer = renderer;
        this.facing = facing;
    }


    @Override
    @Instrumented
    public void onClick(DialogInterface dialogInterface, int i) {
        VdsAgent.onClick(this, dialogInterface, i);
        dialogInterface.dismiss();
        CameraPreviewRenderer.openCamera(renderer, facing);
    }
}
