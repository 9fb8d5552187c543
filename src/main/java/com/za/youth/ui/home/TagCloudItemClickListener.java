/*
 * Opens the profile screen for the user behind a tapped tag cloud item and reports the avatar
 * click. Taps within 2 seconds of the last accepted tap are ignored.
 */
package com.za.youth.ui.home;

import android.view.View;
import android.view.ViewGroup;

import com.za.youth.router.ZARouter;
import com.za.youth.ui.home.entity.RecommendListData;
import com.za.youth.ui.profile.tracking.CastleEventReporter;
import com.za.youth.widget.tag_cloud.TagCloudView;

class TagCloudItemClickListener implements TagCloudView.OnTagClickListener {
    final HomeFragment fragment;

    TagCloudItemClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTagClick(ViewGroup parent, View view, int position) {
        long curr = System.currentTimeMillis();
        // lastClickTime lives on the fragment, so the debounce holds across taps. For example,
        // with the last accepted tap at 10,000 ms, a tap at 11,500 is dropped and one at 12,000 is
        // accepted.
        if (curr - fragment.lastClickTime < 2000) {
            return;
        }
        // Set before the user lookup, so a tap on a user without a positive id still starts the
        // 2-second window.
        fragment.lastClickTime = System.currentTimeMillis();
        RecommendListData.RecommendUser user = (RecommendListData.RecommendUser) fragment.tagList.get(position);
        // Users with a memberID of 0 or below do not navigate and are not reported.
        if (user != null &&
            user.memberID > 0) {
            //点击行星，跳转到个人主页
            com.alibaba.android.arouter.facade.Postcard postcard = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
            postcard.withString("source", "homeFragment");
            postcard.withLong("user_id", user.memberID);
            postcard.navigation(fragment.getActivity());
            CastleEventReporter.reportAvatarClick(user.memberID);
        }
    }
}
