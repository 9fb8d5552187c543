/*
 * Background loader that deletes stale APK files using the presenter's context. It returns null
 * because it only has a side effect.
 */
package com.za.youth.upgrade;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.upgrade.download.UpgradeFileUtils;

class CheckInstallTask extends ResultLoader<Object> {
    final UpgradePresenter upgradeManager;

    CheckInstallTask(UpgradePresenter upgradePresenter) {
        this.upgradeManager = upgradePresenter;
    }

    @Override
    public Object load() {
        UpgradeFileUtils.deleteStaleApks(upgradeManager.getContext());
        return null;
    }
}
