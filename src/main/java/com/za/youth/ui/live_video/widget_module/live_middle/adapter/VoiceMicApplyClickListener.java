package com.za.youth.ui.live_video.widget_module.live_middle.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

/**
 * Sends the tapped applicant to the adapter's voiceMicClickListener, which must be non-null
 * because there is no check.
 */
class VoiceMicApplyClickListener implements View.OnClickListener {
    final LiveVoiceMicAdapter adapter;
    final ApplyMemberEntity member;

    VoiceMicApplyClickListener(LiveVoiceMicAdapter liveVoiceMicAdapter, ApplyMemberEntity entity) {
        adapter = liveVoiceMicAdapter;
        member = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.voiceMicClickListener.onVoiceMicClick(member);
    }
}
