/*
 * Holds one UserInfoItem. It calls showSpread on the item's idView when that view exists. Then,
 * only when the controller's context is a VoiceLiveActivity, it passes the handler's speakerUid to
 * setMicState.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;

class UserViewUpdateTask implements Runnable {
    final VoiceRtcEventHandler owner;
    final UserInfoItem seat;

    UserViewUpdateTask(VoiceRtcEventHandler owner, UserInfoItem seat) {
        this.owner = owner;
        this.seat = seat;
    }

    @Override
    public void run() {
        if (seat.idView != null) {
            seat.idView.showSpread();
        }
        if (owner.controller.context instanceof VoiceLiveActivity) {
            VoiceLiveActivity activity = (VoiceLiveActivity) owner.controller.context;
            activity.setMicState(owner.speakerUid);
        }
    }
}
