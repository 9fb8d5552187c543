/*
 * Handles a click on one live room row. After the VdsAgent hook, it hands the room and its adapter
 * position to the adapter's listener; both values were captured when the listener was built.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveMainItemClickListener implements View.OnClickListener {

  final LiveMainAdapter adapter;
  final LiveRoom item;
  /**
   * Fixed at construction, so it reflects where the row was when bound, not any later move in the
   * list.
   */
  final int position;

  LiveMainItemClickListener(LiveMainAdapter adapter, LiveRoom item, int position) {
    this.adapter = adapter;
    this.item = item;
    this.position = position;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    if (adapter.listener != null) {
      adapter.listener.onItemClick(item, position);
    }
  }
}
