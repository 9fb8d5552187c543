/*
 * Exit confirmation shown while a download runs. Sure finishes every activity on the stack and
 * ends the process; cancel does nothing.
 */
package com.za.youth.upgrade;

import com.za.youth.widget.AppCommonDialog;
import com.talreren.base.ActivityStack;

/**
 * description ：退出程序监听
 */

class ExitAppListener implements AppCommonDialog.OnDialogClickListener {
    final ForceUpgradeActivity activity;

    ExitAppListener(ForceUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelBtnClick() {

    }

    @Override
    public void onSureBtnClick() {
        ActivityStack.getInstance().finishAll();
        System.exit(0);
    }
}
