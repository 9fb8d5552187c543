/*
 * Handles the publish screen's quit dialog. Cancel does nothing, so editing continues, while
 * confirm runs the base back action and closes the screen without asking again.
 */
package com.za.youth.ui.moments.publish;

import com.za.youth.widget.AppCommonDialog;

// 退出对话框监听
class QuitDialogListener implements AppCommonDialog.OnDialogClickListener {
    final PublishActivity activity;
    QuitDialogListener(PublishActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onCancelBtnClick() {
    }

    @Override
    public void onSureBtnClick() {
        activity.superOnBackPressed();
    }
}
