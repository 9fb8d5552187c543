/*
 * Camera error listener that CameraGrantedAction installs on the shared CameraManager. On an error
 * it shows the camera permission rationale, but only while the activity's cameraHintShown flag is
 * still true.
 */
package com.za.youth.framework.upload.activity;

import com.za.youth.R;
import com.za.youth.framework.upload.camera.CameraManager;
import com.za.youth.util2.PermissionUtils;

class CameraErrorCallback implements CameraManager.CameraErrorListener {
    final CameraGrantedAction grantedAction;

    CameraErrorCallback(CameraGrantedAction grantedAction) {
        this.grantedAction = grantedAction;
    }

    @Override
    public void onError() {
        if (grantedAction.activity.cameraHintShown) {
            // The flag is cleared before the prompt, so later errors on this screen show nothing.
            grantedAction.activity.cameraHintShown = false;
            PermissionUtils.showPermissionRationale(grantedAction.activity.getContext(),
                    R.string.permission_camera);
        }
    }
}
