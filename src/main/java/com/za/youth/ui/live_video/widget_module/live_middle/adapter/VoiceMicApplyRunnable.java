package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

/**
 * 语音申请上麦
 */
class VoiceMicApplyRunnable implements Runnable {

    /**
     * Ends the member's talking rings through the holder's own adapter, keyed by linkMicObjectID.
     */
    final LiveVoiceMicAdapter.MicViewHolder holder;
    final ApplyMemberEntity member;

    VoiceMicApplyRunnable(final LiveVoiceMicAdapter.MicViewHolder viewHolder, final ApplyMemberEntity entity) {
        holder = viewHolder;
        member = entity;
    }

    @Override
    public void run() {
        holder.adapter.stopAnimating(member.linkMicObjectID);
    }
}
