/*
 * Confirm-dialog listener for the anchor removing a linked member: sure ends that seat's link, and
 * cancel closes the whole mic panel.
 */
package com.za.youth.ui.live_voice.d;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

/**
 * 确认断开连线的回调
 */
class ConfirmDisconnectListener implements AppCommonDialog.OnDialogClickListener {
    final AnchorMicWindow window;
    final AnchorMicWindow.SeatState seatState;
    final String goneUserId;

    ConfirmDisconnectListener(AnchorMicWindow window, AnchorMicWindow.SeatState seatState, String goneUserId) {
        this.window = window;
        this.seatState = seatState;
        this.goneUserId = goneUserId;
    }

    @Override
    public void onCancelBtnClick() {
        window.dismiss();
    }

    @Override
    public void onSureBtnClick() {
        // The seat's objectId identifies the removed member, and goneUserId carries the anchor id
        // from AnchorMicWindow.
        LinkMicRequests.endLinkMic(seatState.objectId, goneUserId,
                null, 1);
    }
}
