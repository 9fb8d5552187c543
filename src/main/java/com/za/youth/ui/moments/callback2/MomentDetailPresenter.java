package com.za.youth.ui.moments.callback2;

import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.util2.FollowManager;
import com.talreren.base.ActivityStack;
import com.talreren.network.NetworkManager;

/**
 * Sends follow and unfollow through FollowManager, scoped to the view's lifecycle provider.
 */
public class MomentDetailPresenter {

    MomentDetailView view;
    private MomentApi api;

    public MomentDetailPresenter(MomentDetailView view) {
        this.view = view;
        api = NetworkManager.createService(MomentApi.class);
    }

    /**
     * 关注用户
     *
     * @param uid 用户id
     */
    public void followUser(long uid, int followStatus) {
        // 来源：当前在详情页时为 8，否则为 7
        FollowManager.follow(uid, view.getLifecycleProvider(), new PraiseCallback(this),
                ActivityStack.getInstance().getTop() instanceof MomentDetailActivity ? 8 : 7);

    }

    /**
     * 取消关注用户
     *
     * @param uid 用户id
     */
    public void unfollowUser(long uid) {
        // The result goes to ReplyCallback. Failure refreshes the praise view and success calls
        // onUserUnfollowed.
        FollowManager.unfollow(uid, view.getLifecycleProvider(), new ReplyCallback(this));
    }
}
