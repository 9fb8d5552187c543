/*
 * Forwards actions from the voice list header layout to RecommendVoiceAdapter's listener, treating
 * items[0] as the header room. It also clears the adapter's showLinkMic whenever the header
 * reports changed info.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.widget.VoiceMainHeaderLayout;

class VoiceHeaderCallback implements VoiceMainHeaderLayout.HeaderActionListener {

  final RecommendVoiceAdapter adapter;

  VoiceHeaderCallback(RecommendVoiceAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onInfoChanged() {
    adapter.showLinkMic = false;
  }

  @Override
  public void onBodyClick() {
    if (adapter.listener != null) {
      // Relies on index 0 holding a LiveRoom, as bindHeader does, and reports the click as
      // position 0.
      adapter.listener.onItemClick((LiveRoom) adapter.items.get(0), 0);
    }
  }

  @Override
  public void onOpenLiveClick() {
    if (adapter.listener != null) {
      // The header's open-live action maps to onMoreClick, not to a separate callback.
      adapter.listener.onMoreClick();
    }
  }
}
