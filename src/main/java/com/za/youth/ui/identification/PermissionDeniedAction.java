/*
 * Runs when the storage or camera request is denied. It only shows a toast asking the user to
 * check the app's permission settings.
 */
package com.za.youth.ui.identification;

import com.talreren.base.util.ToastUtils;
import com.talreren.permission.Action;

import java.util.List;

class PermissionDeniedAction implements Action {
    final IdentityCertificationActivity activity;

    PermissionDeniedAction(IdentityCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(List<String> permissions) {
        ToastUtils.show(activity.getApplicationContext(), "权限检测失败，请检查应用权限设置");
    }
}
