/*
 * Reacts to an unfollow started by ProfilePresenter.unfollow. On success the view is marked as not
 * followed with relation 0, and a SyncFollowEvent for the stored userId is posted on the default
 * EventBus.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.event.SyncFollowEvent;
import com.za.youth.util2.FollowManager;

import org.greenrobot.eventbus.EventBus;

class UnfollowCallback implements FollowManager.UnfollowListener {
    final ProfilePresenter presenter;
    final long userId;

    UnfollowCallback(ProfilePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void onUnfollowSuccess(long friendUserID) {
        presenter.view.updateStatus(false, true, 0);
        EventBus.getDefault().post(new SyncFollowEvent(userId, false));
    }

    /**
     * A failed unfollow leaves the view unchanged.
     */
    @Override
    public void onUnfollowFailed(long friendUserID) {
    }
}
