/*
 * Runnable that places a user profile on the voice seat layout as an applicant. It converts the
 * profile with toApplyMember() and registers the result under its linkMicObjectID. For male users
 * it also attaches a MirUserInfoCallback, whose queen-heart click opens the invite dialog.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_video.entity.UserProfileEntity;

class ApplyMemberRunnable implements Runnable {
    final VoiceLiveActivity activity;
    final UserProfileEntity member;

    ApplyMemberRunnable(VoiceLiveActivity voiceLiveActivity, UserProfileEntity userProfileEntity) {
        activity = voiceLiveActivity;
        member = userProfileEntity;
    }

    @Override
    public void run() {
        ApplyMemberEntity applyMemberEntity = member.toApplyMember();
        // Nothing is added if the seat layout is null or the conversion returns null.
        if (activity.voiceSeatLayout != null && applyMemberEntity != null) {
            activity.voiceSeatLayout.onApplyMember(applyMemberEntity.linkMicObjectID, applyMemberEntity);
            if (member.isMale()) {
                // The listener key is the profile's objectID turned into a string, so 123 becomes
                // "123".
                activity.voiceSeatLayout.setSeatListener(member.objectID + "", new MirUserInfoCallback(this));
            }
        }
    }
}
