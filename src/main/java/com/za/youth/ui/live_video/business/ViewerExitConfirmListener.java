/*
 * Exit dialog listener for the viewer screen: confirm closes LiveViewerActivity, and cancel does
 * nothing, so the viewer stays in the room.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.widget.AppCommonDialog;

class ViewerExitConfirmListener implements AppCommonDialog.OnDialogClickListener {

    final LiveViewerActivity activity;

    ViewerExitConfirmListener(LiveViewerActivity activity) {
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
