/*
 * Background loader used by ForceUpgradeActivity. It deletes stale APK files with the activity as
 * context and returns null.
 */
package com.za.youth.upgrade;

import com.za.youth.framework.rx.ResultLoader;
import com.za.youth.upgrade.download.UpgradeFileUtils;

class ForceUpgradeCheckTask extends ResultLoader<Object> {
    final ForceUpgradeActivity activity;

    ForceUpgradeCheckTask(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object load() {
        UpgradeFileUtils.deleteStaleApks(activity);
        return null;
    }
}
