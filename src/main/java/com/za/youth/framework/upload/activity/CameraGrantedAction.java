/*
 * Runs once camera permission is granted. It installs a CameraErrorCallback on the shared
 * CameraManager before starting the front-camera preview, so failures while the camera opens reach
 * that listener.
 */
package com.za.youth.framework.upload.activity;

import com.za.youth.framework.upload.camera.CameraManager;
import com.talreren.permission.Action;

import java.util.List;

class CameraGrantedAction implements Action {
    final TakeAvatarActivity activity;

    CameraGrantedAction(TakeAvatarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        CameraManager.getInstance().setErrorListener(new CameraErrorCallback(this));
        activity.startPreview();
    }
}
