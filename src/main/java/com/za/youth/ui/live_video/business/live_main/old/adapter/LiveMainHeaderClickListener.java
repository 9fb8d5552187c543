/*
 * Routes a click on the live list header view to the listener's open-live callback, after first
 * passing the click to the VdsAgent tracking hook.
 */
package com.za.youth.ui.live_video.business.live_main.old.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LiveMainHeaderClickListener implements View.OnClickListener {

  final LiveMainAdapter adapter;

  LiveMainHeaderClickListener(LiveMainAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);

    // With a null listener, only the tracking hook sees the click.
    if (adapter.listener != null) {
      adapter.listener.onOpenLiveClick();
    }
  }
}
