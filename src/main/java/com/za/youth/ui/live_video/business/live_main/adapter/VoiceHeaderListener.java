/*
 * Connects the voice header layout's actions to the adapter. Info changes hide the rank label, and
 * body and open-live taps go to the adapter's listener.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;

class VoiceHeaderListener implements VoiceMainHeaderLayout.HeaderActionListener {
    final LiveVoiceAdapter adapter;
    final int position;

    VoiceHeaderListener(LiveVoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onInfoChanged() {
        adapter.showRankLabel = false;
    }

    @Override
    public void onBodyClick() {
        if (adapter.listener != null) {
            // The item at position must be a LiveRoom or the cast fails. The index passed is 0,
            // not position.
            adapter.listener.onItemClick((LiveRoom) adapter.items.get(position), 0);
        }
    }

    @Override
    public void onOpenLiveClick() {
        if (adapter.listener != null) {
            adapter.listener.onRecommendClick();
        }
    }
}
