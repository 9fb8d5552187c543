/*
 * Relays rank clicks from the live list header layout to the adapter's listener.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import com.za.youth.ui.live_video.widget.LiveMainHeaderLayout;

class LiveMainHeaderListener implements LiveMainHeaderLayout.RankClickListener {

  final LiveMainAdapter adapter;

  LiveMainHeaderListener(LiveMainAdapter adapter) {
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
