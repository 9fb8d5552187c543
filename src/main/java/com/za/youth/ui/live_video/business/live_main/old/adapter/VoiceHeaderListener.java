/*
 * Relays rank clicks from the voice list header layout to the recommend adapter's listener.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;

class VoiceHeaderListener implements VoiceMainHeaderLayout.RankClickListener {

  final RecommendVoiceAdapter adapter;

  VoiceHeaderListener(RecommendVoiceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onRankClick() {
    // A null listener makes the click a no-op.
    if (adapter.listener != null) {
      adapter.listener.onRankClick();
    }
  }
}
