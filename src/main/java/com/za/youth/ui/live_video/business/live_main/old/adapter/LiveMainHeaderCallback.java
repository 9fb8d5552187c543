/*
 * Forwards actions from the live list header layout to the adapter's listener, treating the first
 * item as the header room.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;
import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;

class LiveMainHeaderCallback implements LiveMainHeaderLayout.HeaderActionListener {

  final LiveMainAdapter adapter;

  LiveMainHeaderCallback(LiveMainAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onTipsLoaded() {
    // Clears the adapter's showLinkMic flag once the header reports its tips loaded.
    adapter.showLinkMic = false;
  }

  @Override
  public void onLiveClick() {
    if (adapter.listener != null) {
      // Assumes items holds a LiveRoom at index 0, and reports the click as position 0.
      adapter.listener.onItemClick((LiveRoom) adapter.items.get(0), 0);
    }
  }

  @Override
  public void onOpenLiveClick() {
    if (adapter.listener != null) {
      adapter.listener.onHeaderClick();
    }
  }
}
