/*
 * Update-now handler that enables progress, shows a progress notification at zero, closes the
 * dialog and starts the upgrade with the version's URL and false.
 */
package com.za.youth.upgrade;

import com.za.youth.upgrade.entity.UpgradeInfo;

/**
 * description ：后台下载更新
 */

class DownloadLaterListener implements UpgradeDialog.UpdateNowListener {
    final UpgradePresenter upgradeManager;
    final UpgradeDialog dialog;
    final UpgradeInfo versionInfo;

    DownloadLaterListener(UpgradePresenter upgradeManager, UpgradeDialog dialog, UpgradeInfo versionInfo) {
        this.upgradeManager = upgradeManager;
        this.dialog = dialog;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onUpdateNow() {
        upgradeManager.progressEnabled = true;
        // 开始下载
        upgradeManager.showProgressNotification(0, "");
        // Cleared before dismiss so that closing here does not also fire the dialog's
        // DismissListener.
        dialog.setNotifyOnDismiss(false);
        dialog.dismiss();
        upgradeManager.startUpgrade(versionInfo.downloadURL, false);
    }
}
