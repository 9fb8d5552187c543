/*
 * Agree callback for a link-mic request made from the confirm dialog. It moves a seat type to seat
 * 0, but only when the menu's activity is a LiveActivity and the menu has a link state with a
 * member.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.LiveActivity;

/**
 * com.za.youth.ui.live_video.linkmic.ActionListener.java
 */
//切换麦位监听
class ActionListener implements LinkMicRequests.AgreeCallback {

    final ConfirmSureListener confirm;

    ActionListener(ConfirmSureListener confirm) {
        this.confirm = confirm;
    }

    @Override
    public void onAgreed() {
        if (confirm.menu.activity instanceof LiveActivity) {
            if (confirm.menu.linkState != null && confirm.menu.linkState.member != null) {
                // The null checks look at the menu's current link state, but the seat type comes
                // from the state captured by the confirm dialog.
                confirm.menu.onSeatChanged(confirm.linkState.seatType, 0);
            }
        }
    }
}
