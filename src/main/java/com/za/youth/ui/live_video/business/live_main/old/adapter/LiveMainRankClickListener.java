/*
 * Handles a tap on a room's rank label in the live list. It notifies the adapter listener and,
 * when an analytics code or description was captured, flushes a rank label event.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveMainRankClickListener implements View.OnClickListener {

  final LiveMainAdapter adapter;
  /**
   * Used as the analytics access point code, not as a list index.
   */
  final int position;
  final String clickText;
  final LiveRoom item;

  LiveMainRankClickListener(
    LiveMainAdapter adapter, int position, String clickText, LiveRoom item) {
    this.adapter = adapter;
    this.position = position;
    this.clickText = clickText;
    this.item = item;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);

    if (adapter.listener != null) {
      adapter.listener.onRankClick();
    }
    // The event is skipped only when the code is 0 and clickText is null or empty. item must be
    // non-null whenever the event is sent.
    if (position != 0 || !TextUtils.isEmpty(clickText)) {
      AccessPointEvent.newInstance()
        .setResourceKey("SFRankLabel")
        .setAccessPoint(position)
        .setAccessPointDesc(clickText)
        .setExtString1(item.rankTitle)
        .flush();
    }
  }
}
