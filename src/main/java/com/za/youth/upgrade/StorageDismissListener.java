/*
 * Dismiss handler that starts a silent download of the version's URL when the dialog closes. It
 * does so only if the network type equals 3 and storage permission is already granted; otherwise
 * closing does nothing. The dialog does not call it when its notifyOnDismiss flag is false.
 */
package com.za.youth.upgrade;

import com.za.youth.framework.info.ClientInfo;
import com.za.youth.upgrade.entity.UpgradeInfo;
import com.talreren.permission.lib.PermissionGroup;
import com.talreren.permission.lib.ZAPermission;

/**
 * description ：更新弹窗关闭监听
 */

class StorageDismissListener implements UpgradeDialog.DismissListener {
    final UpgradePresenter upgradeManager;
    final UpgradeInfo versionInfo;

    StorageDismissListener(UpgradePresenter upgradeManager, UpgradeInfo versionInfo) {
        this.upgradeManager = upgradeManager;
        this.versionInfo = versionInfo;
    }

    @Override
    public void onDismiss() {
        if (ClientInfo.getInstance().getNetworkType() == 3) {
            boolean hasPermissions = ZAPermission.hasPermissions(upgradeManager.getContext(), PermissionGroup.STORAGE);
            if (hasPermissions) {
                upgradeManager.startSilentDownload(versionInfo.downloadURL);
            }
        }
    }
}
