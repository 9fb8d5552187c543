/*
 * Handles the follow button for one recommended user. A tap on an unfollowed user marks them
 * followed, redraws the whole list and reports the change to the adapter's optional follow
 * listener. A tap on a user already followed does nothing.
 */
package com.za.youth.ui.moments.adapter;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.za.youth.ui.moments.entity.MomentUser;

class FollowClickListener implements View.OnClickListener {
    final RecommendFollowAdapter adapter;
    final MomentUser user;

    FollowClickListener(RecommendFollowAdapter adapter, MomentUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!user.isFollowed) {
            user.isFollowed = !user.isFollowed;
            adapter.notifyDataSetChanged();
            if (adapter.followListener != null) {
                adapter.followListener.onFollowChanged(user.isFollowed, user.memberID);
            }
        }
    }
}
