/*
 * Retry dialog for a failed forced download. Sure restarts the upgrade through the activity's
 * presenter with the failed URL and true; cancel does nothing.
 */
package com.za.youth.upgrade;

import com.za.youth.widget.AppCommonDialog;

/**
 * description ：下载失败监听
 */

class DownloadRetryListener implements AppCommonDialog.OnDialogClickListener {
    final ForceUpgradeActivity activity;
    final String apkUrl;

    DownloadRetryListener(ForceUpgradeActivity activity, String apkUrl) {
        this.activity = activity;
        this.apkUrl = apkUrl;
    }

    @Override
    public void onCancelBtnClick() {

    }

    @Override
    public void onSureBtnClick() {
        activity.upgradeManager.startUpgrade(apkUrl, true);
    }
}
