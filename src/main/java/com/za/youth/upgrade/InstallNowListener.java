/*
 * Update-now handler for an already downloaded version. It closes the dialog, then posts an
 * ApkInstallRunnable to the main handler, which reads this listener's presenter and version info
 * to find and install the APK.
 */
package com.za.youth.upgrade;

import com.za.youth.App;
import com.za.youth.upgrade.entity.UpgradeInfo;

/**
 * description ：安装更新
 */

class InstallNowListener implements UpgradeDialog.UpdateNowListener {
    final UpgradePresenter upgradeManager;
    final UpgradeDialog dialog;
    final UpgradeInfo versionInfo;

    InstallNowListener(UpgradePresenter upgradeManager, UpgradeDialog dialog, UpgradeInfo versionInfo) {
        this.upgradeManager = upgradeManager;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onUpdateNow() {
        dialog.dismiss();
        // 安装应用
        App.mainHandler.post(new ApkInstallRunnable(this));
    }
}
