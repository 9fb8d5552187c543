/*
 * Handles a tap on a voice row's rank label. It notifies the adapter listener, then flushes a rank
 * label click event when bindItem captured a code or description for that row.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class VoiceRankClickListener implements View.OnClickListener {

  final RecommendVoiceAdapter adapter;
  /**
   * Carries the analytics code from bindItem, not a list position: 3 for rankType 1, 4 for
   * rankType 2, otherwise 0.
   */
  final int position;
  final String clickText;
  final LiveRoom item;

  VoiceRankClickListener(
    RecommendVoiceAdapter adapter, int position, String clickText, LiveRoom item) {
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
    // Rows whose rankType is neither 1 nor 2 pass code 0 and empty text, so no event is sent for
    // them.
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
