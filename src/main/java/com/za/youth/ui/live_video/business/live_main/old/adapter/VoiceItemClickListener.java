/*
 * Forwards a tap on one live-room row to the adapter's item listener, carrying the room and the
 * adapter position captured when this listener was built.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

/**
 * 每条item的点击事件
 *
 */

class VoiceItemClickListener implements View.OnClickListener {
    final RecommendVoiceAdapter adapter;
    final LiveRoom item;
    final int position;

    VoiceItemClickListener(RecommendVoiceAdapter adapter, LiveRoom item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to the GrowingIO analytics agent first; this runs even when no
        // listener is set.
        VdsAgent.onClick(this,v);
        // With no listener set, the tap is ignored.
        if (adapter.listener != null) {
            adapter.listener.onItemClick(item, position);
        }
    }
}
