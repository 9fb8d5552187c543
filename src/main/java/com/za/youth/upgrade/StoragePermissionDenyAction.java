/*
 * Permission-denied action for storage. It shows the storage permission rationale using the
 * presenter's context and does not use the denied list.
 */
package com.za.youth.upgrade;

import com.za.youth.R;
import com.za.youth.util2.PermissionUtils;
import com.talreren.permission.Action;

import java.util.List;

/**
 * description ：下载存储权限拒绝
 */

class StoragePermissionDenyAction implements Action {
    final UpgradePresenter upgradeManager;

    StoragePermissionDenyAction(UpgradePresenter upgradePresenter) {
        this.upgradeManager = upgradePresenter;
    }

    @Override
    public void onAction(List<String> permissions) {
        PermissionUtils.showPermissionRationale(upgradeManager.getContext(), R.string.permission_storage);
    }
}
