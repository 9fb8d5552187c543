/*
 * Follow listener that passes a successful follow on to the presenter's view. It ignores memberID
 * and hasFollowed, and onFollowFinished does nothing.
 */
package com.za.youth.ui.moments.callback2;

import com.za.youth.util2.FollowManager;

class PraiseCallback implements FollowManager.FollowListener {

    final MomentDetailPresenter presenter;

    PraiseCallback(MomentDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFollowSuccess(long memberID, int hasFollowed) {
        presenter.view.onUserFollowed();
    }

    @Override
    public void onFollowFinished() {
    }
}
