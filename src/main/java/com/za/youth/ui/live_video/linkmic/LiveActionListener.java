/*
 * Agree callback that moves the menu's current seat type to the captured seat. It acts only when
 * the menu's activity is a LiveActivity and the menu holds a link state with a member; otherwise
 * the agreement is ignored.
 */
package com.za.youth.ui.live_video.linkmic;

import com.za.youth.ui.live_video.business.LinkMicRequests;
import com.za.youth.ui.live_video.business.LiveActivity;

/**
 * com.za.youth.ui.live_video.linkmic.LiveActionListener.java
 */
//切换麦位监听
class LiveActionListener implements LinkMicRequests.AgreeCallback {

    final int seat;
    final AnchorLinkMenu menu;

    LiveActionListener(AnchorLinkMenu menu, int seat) {
        this.menu = menu;
        this.seat = seat;
    }

    @Override
    public void onAgreed() {
        if (menu.activity instanceof LiveActivity) {
            if (menu.linkState != null && menu.linkState.member != null) {
                menu.onSeatChanged(menu.linkState.seatType, seat);
            }
        }
    }
}
