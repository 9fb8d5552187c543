/*
 * Continues certification after the permission request. When both the storage and camera groups
 * are held, it validates the input and asks for the liveness configuration. Otherwise it shows the
 * permission toast and opens the app's settings page.
 */
package com.za.youth.ui.identification;

import com.talreren.base.util.ToastUtils;
import com.talreren.permission.Action;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

import java.util.List;

class PermissionGrantedAction implements Action {
    final IdentityCertificationActivity activity;

    PermissionGrantedAction(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        if (ZAPermission.hasPermissions(activity.getContext(), PermissionGroup.STORAGE)
                && ZAPermission.hasPermissions(activity.getContext(), PermissionGroup.CAMERA)) {
            // Invalid input stops here, since checkInput has already shown the reason.
            if (activity.checkInput()) {
                activity.certifyConfigPresenter.getCertifyConfig();
            }
        } else {
            ToastUtils.show(activity.getApplicationContext(), "权限检测失败，请检查应用权限设置");
            ZAPermission.goSettingPage(activity.getActivity());
        }
    }
}
