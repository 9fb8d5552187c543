/*
 * Opens the profile screen of one recommended user through the app router, tagging the source as
 * MomentList and passing the member id as user_id. The adapter's context starts the navigation, so
 * that context must still be usable when the tap happens.
 */
package com.za.youth.ui.moments.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.moments.entity.MomentUser;

class ProfileClickListener implements View.OnClickListener {
    final RecommendFollowAdapter adapter;
    final MomentUser user;

    ProfileClickListener(RecommendFollowAdapter adapter, MomentUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
        postcard.withString("source", "MomentList");
        postcard.withLong("user_id", user.memberID);
        postcard.navigation(adapter.context);
    }
}
