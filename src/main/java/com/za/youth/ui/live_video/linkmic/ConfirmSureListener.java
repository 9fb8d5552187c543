/*
 * Button handler for the agree-link confirmation. Confirm sends an agree request for the captured
 * link state, passing "1" and an ActionListener that moves the seat once the request is agreed.
 * Either button closes the anchor menu.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.widget.AppCommonDialog;

/**
 * com.za.youth.ui.live_video.linkmic.ConfirmSureListener.java
 */
class ConfirmSureListener implements AppCommonDialog.OnDialogClickListener {

    final AnchorLinkMenu.LinkState linkState;
    final AnchorLinkMenu menu;

    ConfirmSureListener(AnchorLinkMenu menu, AnchorLinkMenu.LinkState linkState) {
        this.menu = menu;
        this.linkState = linkState;
    }

    @Override
    public void onCancelBtnClick() {
        menu.dismiss();
    }

    @Override
    public void onSureBtnClick() {
        LinkMicRequests.agreeLinkMic(menu.activity, linkState.objectId, "1", linkState.seatType, new ActionListener(this));
        // The request is sent before the dismiss; the callback reaches the menu through this
        // listener's fields.
        menu.dismiss();
    }
}
