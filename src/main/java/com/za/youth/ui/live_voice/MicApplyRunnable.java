/*
 * Applies a mic application to the activity's seat layout. It converts the profile to an
 * ApplyMemberEntity, registers it under its linkMicObjectID, and attaches a queen-heart click
 * callback for male users.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;

class MicApplyRunnable implements Runnable {

    @Override
    public void run() {
        ApplyMemberEntity applyMember = entity.toApplyMember();
        // Does nothing if the seat layout isn't set or the profile yields no apply member.
        if (activity.audioSeatLayout != null && applyMember != null) {
            activity.audioSeatLayout.onApplyMember(applyMember.linkMicObjectID, applyMember);
            if (entity.isMale()) {
                // The callback is keyed by objectID turned into a string.
                activity.audioSeatLayout.setUserInfoCallback("" + entity.objectID, new MemberInfoCallback(this));
            }
        }
    }

    MicApplyRunnable(VoiceLiveActivity activity, UserProfileEntity entity) {
        this.activity = activity;
        this.entity = entity;
    }

    final VoiceLiveActivity activity;
    final UserProfileEntity entity;
}
