/*
 * Click listener that reports a click to OnLiveRoomListener.onSeatClick; it does not pass a member
 * id.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RoomWidgetClickListener implements View.OnClickListener {
    final LiveRoomWidget widget;
    final LiveRoomWidget.OnLiveRoomListener listener;

    RoomWidgetClickListener(LiveRoomWidget widget, LiveRoomWidget.OnLiveRoomListener listener) {
        this.widget = widget;
        this.listener = listener;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        listener.onSeatClick();
    }
}
