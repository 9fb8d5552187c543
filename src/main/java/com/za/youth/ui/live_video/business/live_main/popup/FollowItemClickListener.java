/*
 * Routes a tapped follow entry by its onLive flag: live anchors go through LiveRoomEntry with a
 * follow-window source tag, and the popup closes when entry finishes; others open the profile
 * screen.
 */
package com.za.youth.ui.live_video.business.live_main.popup;

import com.alibaba.android.arouter.facade.Postcard;
import com.za.youth.router.ZARouter;
import com.za.youth.ui.live_video.business.live_main.adapter.FollowAdapter;
import com.za.youth.ui.live_video.business.live_main.model.MemberInfo;
import com.za.youth.ui.live_video.helper.LiveRoomEntry;

/**
 * 关注列表项点击回调处理
 */
class FollowItemClickListener implements FollowAdapter.ItemClickListener {

    final FollowPopup popup;

    FollowItemClickListener(FollowPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onItemClick(MemberInfo data) {
        // Entry success or failure dismisses the popup through DismissCallback.
        if (data.onLive) {
            //在线，跳转进入直播间
            LiveRoomEntry.enterLiveRoom(popup.getContext(), data.memberID, "source_from_follow_window", new DismissCallback(this));
        } else {
            //不在线，跳转到主播的详情资料页面
            Postcard pc = ZARouter.getInstance().getARouter("/profile/ProfileActivity");
            // The profile screen gets the source, member ID, nickname and avatar URL as extras.
            pc.withString("source", "ActiveAnchor");
            pc.withLong("user_id", data.memberID);
            String userName = data.nickname;
            pc.withString("nickName", userName);
            String headUrl = data.avatarURL;
            pc.withString("avatar_url", headUrl);
            // Dismissal is posted on followList one second later, not done at once.
            pc.navigation(popup.getContext());
            //这里延迟1s后隐藏
            popup.followList.postDelayed(new DismissRunnable(this), 1000);

        }
    }
}
