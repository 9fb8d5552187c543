/*
 * Handles a click on one applicant entry. It first reports the click to the GrowingIO VdsAgent
 * hook, then passes the entity captured at construction to bindApplyMember on the owning adapter's
 * liveRoom.
 */
package com.za.youth.ui.live_video.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.live_video.entity.ApplyMemberEntity;

class ApplyItemClickListener implements View.OnClickListener {

    final ApplyListAdapter adapter;
    final ApplyMemberEntity entity;

    ApplyItemClickListener(ApplyListAdapter adapter, ApplyMemberEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // sourceType is read from the adapter at click time, not when this listener was made.
        adapter.liveRoom.bindApplyMember(entity, adapter.sourceType);
    }

}
