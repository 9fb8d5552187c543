/*
 * Click handler for the camera icon in the capture screen's title bar. The click is first passed
 * to VdsAgent, then switchCamera is called on the CameraManager singleton.
 */
package com.za.youth.framework.upload.activity;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.framework.upload.camera.CameraManager;

class CameraSwitchListener implements View.OnClickListener {
    final TakeAvatarActivity activity;

    CameraSwitchListener(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        CameraManager.getInstance().switchCamera();
    }
}
