/*
 * UI-thread step queued by MaskActionListener that adds the member to the voice seat layout under
 * its linkMicObjectID. For male members it also attaches a callback keyed by the same id.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

class VoiceMicAddRunnable implements Runnable {

    final MaskActionListener owner;
    final ApplyMemberEntity member;

    VoiceMicAddRunnable(final MaskActionListener listener, final ApplyMemberEntity entity) {
        owner = listener;
        member = entity;
    }

    @Override
    public void run() {
        // voiceSeatLayout is read again at run time; it was checked for null only when this
        // runnable was queued.
        owner.activity.voiceSeatLayout.onApplyMember(member.linkMicObjectID, member);
        if (member.isMale()) {
            owner.activity.voiceSeatLayout.setSeatListener(member.linkMicObjectID + "", new NestedUserInfoCallback(this));
        }
    }
}
