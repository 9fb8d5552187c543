/*
 * Dialog callback for the link-mic application prompt. Cancel opens the viewer link-mic dialog for
 * the activity's room with way "1" and type 0, then uploads a click event. Confirm does nothing.
 */
package com.za.youth.ui.live_video.business;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.widget.CommonDialog;

class ConnectionGiftListener implements CommonDialog.DialogCallback {
    final LiveActivity activity;

    ConnectionGiftListener(LiveActivity ctx) {
        activity = ctx;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        activity.openViewerDialog(String.valueOf(activity.roomId), "1", 0);
        AccessPointEvent.newInstance().setResourceKey("SFLiveConnectionGift").setAccessPoint(2).setAccessPointDesc("申请上麦弹窗按钮点击").upload();
    }
}
