/*
 * Routes a rank click from the voice header layout to the adapter listener's onHeaderClick, and
 * does nothing when no listener is set.
 */
package com.za.youth.ui.live_video.business.live_main.adapter;

import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;

class VoiceHeaderCallback implements VoiceMainHeaderLayout.RankClickListener {
    final LiveVoiceAdapter adapter;

    VoiceHeaderCallback(LiveVoiceAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onRankClick() {
        if (adapter.listener != null) {
            adapter.listener.onHeaderClick();
        }
    }
}
