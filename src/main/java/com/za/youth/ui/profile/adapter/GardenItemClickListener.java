/*
 * One listener is made per garden cell, holding that cell's member. Each click is reported to
 * VdsAgent first. A member with a positive objectID is then opened on /profile/ProfileActivity
 * with user_id, using the adapter's context to navigate.
 */
package com.za.youth.ui.profile.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.profile.model.CastleHallInfo;

/**
 * A seated member's cell opens that member's profile; an empty seat does nothing.
 */
class GardenItemClickListener implements View.OnClickListener {
    final ProfileGardenAdapter adapter;
    final CastleHallInfo.HallMemberInfo member;

    GardenItemClickListener(ProfileGardenAdapter adapter, CastleHallInfo.HallMemberInfo member) {
        this.adapter = adapter;
        this.member = member;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // An objectID of zero or below marks an empty seat, so no navigation happens.
        if (member.objectID <= 0) {
            return;
        }
        ZARouter.getInstance().getARouter("/profile/ProfileActivity")
                .withLong("user_id", member.objectID)
                .navigation(adapter.context);
    }
}
