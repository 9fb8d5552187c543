/*
 * Handles the exit-confirmation dialog's buttons: the sure button finishes the game activity, and
 * cancel does nothing, so play continues.
 */
package com.za.youth.ui.live_game;

import com.za.youth.widget.AppCommonDialog;

class ExitDialogListener implements AppCommonDialog.OnDialogClickListener {

    final GameActivity activity;

    ExitDialogListener(GameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureBtnClick() {
        activity.finish();
    }

    @Override
    public void onCancelBtnClick() {

    }
}
