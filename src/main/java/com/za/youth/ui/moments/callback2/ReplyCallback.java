/*
 * Unfollow listener that passes each outcome to the presenter's view. Failure calls
 * onUnfollowFailed, success calls onUserUnfollowed, and neither uses memberID.
 */
package com.za.youth.ui.moments.callback2;

import com.za.youth.util2.FollowManager;

class ReplyCallback implements FollowManager.UnfollowListener {

    final MomentDetailPresenter presenter;

    ReplyCallback(MomentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUnfollowFailed(long memberID) {
        presenter.view.onUnfollowFailed();
    }

    @Override
    public void onUnfollowSuccess(long memberID) {
        presenter.view.onUserUnfollowed();
    }
}
