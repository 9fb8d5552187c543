/*
 * Shutter button handler. After passing the click to VdsAgent, it disables the button until the
 * next startPreview and then requests a picture, whose result goes to a new CaptureCallback.
 */
package com.za.youth.framework.upload.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.framework.upload.camera.CameraManager;

class TakeButtonListener implements View.OnClickListener {
    final TakeAvatarActivity activity;

    TakeButtonListener(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        activity.takePhotoButton.setEnabled(false);
        CaptureCallback captureCallback = new CaptureCallback(this);
        CameraManager.getInstance().takePicture(captureCallback);
    }
}
