/*
 * Passes a notice switch change from the follow adapter to the popup's presenter as toggleNotice
 * with the member ID and new state.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

import com.za.youth.ui.live_video.business.live_main.adapter.FollowAdapter;

class FollowSwitchListener implements FollowAdapter.PushSwitchListener {
    final FollowPopup popup;

    FollowSwitchListener(FollowPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onPushSwitchChanged(boolean isOpen, long memberId) {
        popup.presenter.toggleNotice(memberId, isOpen);
    }

}
