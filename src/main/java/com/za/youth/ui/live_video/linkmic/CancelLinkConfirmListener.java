/*
 * Confirm listener for a viewer leaving a link. Confirming sends LinkMicRequests.endLinkMic with
 * the captured target, action and seat and a null third argument; cancelling does nothing.
 * ViewerLinkMenu.confirmCancelLink passes the viewer's id, the room id and micState.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

class CancelLinkConfirmListener implements AppCommonDialog.OnDialogClickListener {
    final ViewerLinkMenu owner;
    final String targetId;
    final String actionType;
    final int seat;

    CancelLinkConfirmListener(ViewerLinkMenu ownerIn, String targetIn, String actionIn, int seatIn) {
        owner = ownerIn;
        targetId = targetIn;
        actionType = actionIn;
        seat = seatIn;
    }

    @Override
    public void onSureBtnClick() {
        LinkMicRequests.endLinkMic(targetId, actionType, null, seat);
    }

    @Override
    public void onCancelBtnClick() {
    }
}
