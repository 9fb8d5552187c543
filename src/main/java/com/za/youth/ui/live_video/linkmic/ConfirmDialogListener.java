/*
 * Button handler for the end-link confirmation. Cancel only closes the anchor menu. Confirm closes
 * it and sends an end-link-mic request with the captured state's object id and seat type and the
 * given target id.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

/**
 * com.za.youth.ui.live_video.linkmic.ConfirmDialogListener.java
 */
class ConfirmDialogListener implements AppCommonDialog.OnDialogClickListener {
    final AnchorLinkMenu menu;
    final AnchorLinkMenu.LinkState linkState;
    final String targetId;

    ConfirmDialogListener(AnchorLinkMenu menu, AnchorLinkMenu.LinkState linkState, String targetId) {
        this.menu = menu;
        this.linkState = linkState;
        this.targetId = targetId;
    }

    @Override
    public void onCancelBtnClick() {
        menu.dismiss();
    }

    @Override
    public void onSureBtnClick() {
        menu.dismiss();
        LinkMicRequests.endLinkMic(linkState.objectId, targetId, null, linkState.seatType);
    }
}
