/*
 * Dialog buttons for a download prompt. Cancel removes notification 100 from the presenter's
 * notification manager; sure calls startUpgrade again with the stored APK URL and true.
 */
package com.za.youth.upgrade;

import com.za.youth.widget.AppCommonDialog;

/**
 * description ：下载更新取消监听
 */

class DownloadCancelListener implements AppCommonDialog.OnDialogClickListener {
    final UpgradePresenter upgradeManager;
    final String apkUrl;

    DownloadCancelListener(UpgradePresenter upgradePresenter, String apkUrl) {
        this.upgradeManager = upgradePresenter;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCancelBtnClick() {
        // Skipped when the presenter has no notification manager.
        if (upgradeManager.notificationManager != null) {
            upgradeManager.notificationManager.cancel(100);
        }
    }

    @Override
    public void onSureBtnClick() {
        upgradeManager.startUpgrade(apkUrl, true);
    }
}
