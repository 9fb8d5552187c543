/*
 * Handles a member picked in the voice mask layout by adding it, on the UI thread, to each seat
 * layout that exists. The voice seat layout and the audio seat layout each get their own runnable,
 * so one member can be queued for both.
 */
package com.za.youth.ui.live_voice;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;
import com.za.youth.ui.live_voice.mask.VoiceLiveMaskLayout;

class MaskActionListener implements VoiceLiveMaskLayout.MemberSelectedListener {
    final VoiceLiveActivity activity;

    MaskActionListener(VoiceLiveActivity voiceLiveActivity) {
        activity = voiceLiveActivity;
    }

    @Override
    public void onMemberSelected(ApplyMemberEntity member) {
        // A null member is ignored by both branches, and each layout is checked only at queue
        // time.
        if (activity.voiceSeatLayout != null && member != null) {
            activity.runOnUiThread(new VoiceMicAddRunnable(this, member));
        }
        if (activity.audioSeatLayout != null && member != null) {
            activity.runOnUiThread(new VoiceMicEffectRunnable(this, member));
        }
    }
}
