/*
 * Decides whether the current user's stored upgrade info goes to the view, based on the user's
 * intercept list.
 */
package com.za.youth.upgrade.manager;

import com.za.youth.upgrade.contract.UpgradeView;
import com.za.youth.user.UserInfoManager;
import com.talreren.android.im.business.util.CollectionUtils;

import java.util.ArrayList;

/**
 * 检查升级
 */

public class UpgradeChecker {

    private UpgradeView listener;

    public UpgradeChecker(UpgradeView listener) {
        this.listener = listener;
    }

    /**
     * Calls showUpgradeInfo with isIntercepted true only when a user exists, the intercept list is
     * non-empty and its last entry equals 3. The null check matters because comparing with 3
     * unboxes the Integer.
     */
    private void notifyIfIntercepted(boolean forceUpdate) {
        if (UserInfoManager.getInstance().getUser() == null) {
            return;
        }
        ArrayList<Integer> list = UserInfoManager.getInstance().getUser().interceptList;
        if (!CollectionUtils.isNotEmpty(list)) {
            return;
        }
        if (list.get(list.size() - 1) == null) {
            return;
        }
        if (3 == list.get(list.size() - 1)) {
            listener.showUpgradeInfo(
                    UserInfoManager.getInstance().getUser().updateInfo,
                    true, forceUpdate);
        }
    }

    public void check(boolean forceUpdate) {
        notifyIfIntercepted(forceUpdate);
    }
}
