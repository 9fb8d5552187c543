/*
 * Click listener for one seat member's view. It stores the entry it was built with, so each view
 * reports its own memberID to OnLiveRoomListener.onMemberClick.
 */
package com.za.youth.ui.live_video.widget;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.ManagerSeatListEntity;

class RoomMemberClickListener implements View.OnClickListener {
    final LiveRoomWidget widget;
    final LiveRoomWidget.OnLiveRoomListener listener;
    /**
     * Captured at construction, so the id sent on a click comes from this entry even if the
     * widget's member list changes later.
     */
    final ManagerSeatListEntity.ManagerPlaceEntity member;

    RoomMemberClickListener(LiveRoomWidget widget, LiveRoomWidget.OnLiveRoomListener listener, ManagerSeatListEntity.ManagerPlaceEntity member) {
        this.widget = widget;
        this.listener = listener;
        this.member = member;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        listener.onMemberClick(member.memberID);
    }
}
