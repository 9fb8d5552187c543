/*
 * Dialog callback for the anchor screen: confirming reloads the live data through
 * refreshLiveData(), and cancelling runs no code here.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.widget.AppCommonDialog;

class DialogSureCancelListener implements AppCommonDialog.OnDialogClickListener {
    final VoiceLiveAnchorActivity activity;

    DialogSureCancelListener(VoiceLiveAnchorActivity liveAnchorActivity) {
        activity = liveAnchorActivity;
    }

    @Override
    public void onCancelBtnClick() {

    }

    @Override
    public void onSureBtnClick() {
        activity.refreshLiveData();
    }
}
