/*
 * Connects the common dialog's two buttons to a WeeklyCpDialog payment. Confirming calls payForCp
 * with the owner's anchor, user, coin and page values as they are at click time, plus the index
 * stored here. Cancelling does nothing.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.widget.AppCommonDialog;

class ConfirmClickListener implements AppCommonDialog.OnDialogClickListener {
    final WeeklyCpDialog owner;
    final int index;

    ConfirmClickListener(WeeklyCpDialog owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onSureBtnClick() {
        owner.payForCp(owner.anchorId, owner.userId, owner.coinCount, index, owner.pageType);
    }

    @Override
    public void onCancelBtnClick() {

    }
}
