/*
 * Forwards a tap on a voice-list room to the adapter's listener, with the room and row captured
 * when the listener was built.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class VoiceItemClickListener implements View.OnClickListener {
    final LiveVoiceAdapter adapter;
    final LiveRoom rankItem;
    final int position;

    VoiceItemClickListener(LiveVoiceAdapter adapter, LiveRoom rankItem, int position) {
        this.adapter = adapter;
        this.rankItem = rankItem;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // With no listener set, the tap is seen only by the tracking agent.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(rankItem, position);
        }
    }
}
