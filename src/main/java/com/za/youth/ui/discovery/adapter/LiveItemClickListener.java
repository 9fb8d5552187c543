/*
 * Click handler for a live room row bound in HomeLiveAdapter. It asks the adapter to enter that
 * row's room, then records the click with a one-based rank taken from the position at bind time,
 * so the row at position 0 is reported as 1.
 */
package com.za.youth.ui.discovery.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.discovery.tracking.DiscoveryTracker;
import com.za.youth.ui.live_video.business.live_main.model.LiveRoom;

class LiveItemClickListener implements View.OnClickListener {

    final HomeLiveAdapter adapter;
    final LiveRoom item;
    final int position;

    LiveItemClickListener(HomeLiveAdapter adapter, LiveRoom item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        adapter.openAnchorPage(item);
        //直播间点击
        DiscoveryTracker.trackLiveRoomClick(position + 1);
    }
}
