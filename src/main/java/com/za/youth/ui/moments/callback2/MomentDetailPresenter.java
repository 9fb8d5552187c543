package com.za.youth.ui.moments.callback2;

import com.za.youth.ui.moments.detail.MomentDetailActivity;
import com.za.youth.util2.FollowManager;
import com.talreren.base.ActivityStack;
import com.talreren.network.NetworkManager;

/**
 * Sends praise and cancel-praise through FollowManager, scoped to the view's lifecycle provider.
 */
public class MomentDetailPresenter {

    MomentDetailView view;
    private MomentApi api;

    public MomentDetailPresenter(MomentDetailView view) {
        this.view = view;
        api = NetworkManager.createService(MomentApi.class);
    }

    /**
     * 点赞动态
     *
     * @param momentId 动态id
     */
    public void praiseMoment(long momentId, int followStatus) {
        // 来源：当前在详情页时为 8，否则为 7
        FollowManager.follow(momentId, view.getLifecycleProvider(), new PraiseCallback(this),
                ActivityStack.getInstance().getTop() instanceof MomentDetailActivity ? 8 : 7);

    }

    /**
     * 取消点赞动态
     *
     * @param momentId 动态id
     */
    public void cancelPraise(long momentId) {
        // The result goes to ReplyCallback. Failure refreshes the praise view and success calls
        // canPraise.
        FollowManager.unfollow(momentId, view.getLifecycleProvider(), new ReplyCallback(this));
    }
}
