/*
 * Forwards a follow toggle from the recommend-follow adapter to the followed fragment's presenter,
 * then sends an access-point event keyed SFMomentList with the member ID as its extra string.
 */
package com.za.youth.ui.moments;

import com.za.youth.analytics3.AccessPointEvent;
import com.za.youth.ui.moments.adapter.RecommendFollowAdapter;

class FollowedFollowListener implements RecommendFollowAdapter.FollowListener {
    final FollowedFragment fragment;

    FollowedFollowListener(FollowedFragment followedFragment) {
        fragment = followedFragment;
    }

    @Override
    public void onFollowChanged(boolean After, long memberID) {
        fragment.presenter.onFollowChanged(After, memberID);

        String resourceKey = "SFMomentList";
        AccessPointEvent.newInstance().setResourceKey(resourceKey).setAccessPoint(5).setAccessPointDesc("瞬间关注列表-推荐关注用户点击关注").setExtString1(String.valueOf(memberID)).send();
    }
}
