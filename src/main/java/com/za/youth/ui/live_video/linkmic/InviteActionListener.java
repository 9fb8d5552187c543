/*
 * Agree callback that, once the request is agreed, moves the menu's current seat type to the seat
 * captured at construction, with no check on the link state.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;

/**
 * com.za.youth.ui.live_video.linkmic.InviteActionListener.java
 */
//切换麦位监听
class InviteActionListener implements LinkMicRequests.AgreeCallback {

    final AnchorLinkMenu menu;
    final int seat;

    InviteActionListener(AnchorLinkMenu menu, int seat) {
        this.menu = menu;
        this.seat = seat;
    }

    @Override
    public void onAgreed() {
        menu.onSeatChanged(menu.linkState.seatType, seat);
    }
}
