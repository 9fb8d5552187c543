/*
 * Reacts to a follow started by ProfilePresenter.follow. On success it marks the view as followed
 * with the returned relation and posts a SyncFollowEvent on the default EventBus.
 */
package com.za.youth.ui.profile.presenter;

import com.za.youth.event.SyncFollowEvent;
import com.za.youth.util2.FollowManager;

import org.greenrobot.eventbus.EventBus;

class FollowCallback implements FollowManager.FollowListener {
    final ProfilePresenter presenter;
    final long userId;

    FollowCallback(ProfilePresenter presenter, long userId) {
        this.presenter = presenter;
        this.userId = userId;
    }

    @Override
    public void onFollowSuccess(long friendUserID, int friendRelation) {
        presenter.view.updateStatus(true, true, friendRelation);
        // Uses the userId given at construction, not friendUserID.
        EventBus.getDefault().post(new SyncFollowEvent(userId, true));
    }

    @Override
    public void onFollowFinished() {
    }
}
