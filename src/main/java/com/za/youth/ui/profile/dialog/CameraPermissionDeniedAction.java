/*
 * Reacts to a refused camera permission for the avatar dialog. It shows a failure toast on the
 * owner's activity, then shows a camera-permission rationale through the dialog's context.
 */
package com.za.youth.ui.profile.dialog;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.base.util.ToastUtils;
import com.talreren.permission.Action;

import java.util.List;

class CameraPermissionDeniedAction implements Action {
    final ProfileAvatarDialog owner;

    CameraPermissionDeniedAction(ProfileAvatarDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.show(owner.activity, "相机授权失败");
        PermissionUtils.showPermissionRationale(owner.getContext(), R.string.permission_camera);
    }
}
