/*
 * UI-thread step that adds the member to the audio seat layout. For male members it also sets a
 * VoiceMicUserInfoCallback under the member's linkMicObjectID.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

class VoiceMicEffectRunnable implements Runnable {

    final MaskActionListener owner;
    final ApplyMemberEntity member;

    VoiceMicEffectRunnable(MaskActionListener listener, ApplyMemberEntity entity) {
        owner = listener;
        member = entity;
    }

    @Override
    public void run() {
        // audioSeatLayout was checked for null when this runnable was queued, not when it runs.
        owner.activity.audioSeatLayout.onApplyMember(member.linkMicObjectID, member);
        if (member.isMale()) {
            owner.activity.audioSeatLayout.setUserInfoCallback(member.linkMicObjectID + "", new VoiceMicUserInfoCallback(this));
        }
    }

}
