/*
 * Permission-granted action that starts the download of the stored APK URL through the presenter;
 * it does not use the granted list.
 */
package com.za.youth.upgrade;

import com.talreren.permission.Action;

import java.util.List;

/**
 * description ：存储权限申请同意
 */

class StoragePermissionGrantAction implements Action {
    final UpgradePresenter upgradeManager;
    final String apkUrl;

    StoragePermissionGrantAction(UpgradePresenter upgradePresenter, String apkUrl) {
        this.upgradeManager = upgradePresenter;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onAction(List<String> permissions) {
        upgradeManager.startDownload(apkUrl);
    }
}
