/*
 * Shows the speaking spread on one seat's id view, if that view exists. When the controller's
 * context is a VoiceLiveActivity, it also passes the handler's current lastUid to setMicState.
 */
package com.za.youth.ui.live_voice.controller;

import com.za.youth.ui.live_voice.VoiceLiveActivity;
import com.za.youth.ui.live_voice.userinfo.UserInfoItem;

class VolumeIndicationTask implements Runnable {
    final AgoraEventHandler handler;
    final UserInfoItem seat;

    VolumeIndicationTask(AgoraEventHandler handler, UserInfoItem seat) {
        this.handler = handler;
        this.seat = seat;
    }

    @Override
    public void run() {
        if (seat.idView != null) {
            seat.idView.showSpread();
        }
        if (handler.room.context instanceof VoiceLiveActivity) {
            ((VoiceLiveActivity) handler.room.context).setMicState(handler.lastUid);
        }
    }
}
