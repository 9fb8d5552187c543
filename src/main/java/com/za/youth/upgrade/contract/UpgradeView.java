/*
 * View contract through which UpgradeChecker hands upgrade info, with its intercept and force
 * flags, to the presenter.
 */
package com.za.youth.upgrade.contract;

import com.za.youth.upgrade.entity.UpgradeInfo;
import com.talreren.base.view.BaseView;

public interface UpgradeView  extends BaseView{

    void showUpgradeInfo(UpgradeInfo info, boolean isIntercepted, boolean forceDownload);
}
