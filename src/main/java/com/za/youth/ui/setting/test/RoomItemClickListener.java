/*
 * Copies the tapped row's room entry from the activity's roomInfos list into its room ID field,
 * after reporting the click to the GrowingIO agent.
 */
package com.za.youth.ui.setting.test;

import android.view.View;
import android.widget.AdapterView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class RoomItemClickListener implements AdapterView.OnItemClickListener {
    final O2OTestRoomActivity activity;

    RoomItemClickListener(O2OTestRoomActivity o2OTestRoomActivity) {
        activity = o2OTestRoomActivity;
    }

    @Override
    @Instrumented
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id) {
        VdsAgent.onItemClick(this, parent, view, position, id);
        // position indexes roomInfos directly. This holds because the adapter wraps that same
        // list, so row 2 shows and copies roomInfos.get(2).
        activity.roomIdEdit.setText(activity.roomInfos.get(position));
    }
}
