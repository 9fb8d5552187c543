/*
 * Follow result listener for the presenter: a successful follow refreshes the end view, and the
 * finished notice is ignored.
 */
package com.za.youth.ui.live_video.business.live_end.presenter;

import com.za.youth.util2.FollowManager;

class LinkMicCallback implements FollowManager.FollowListener {
    final LiveEndPresenter presenter;

    LinkMicCallback(LiveEndPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFollowSuccess(long anchorID, int myRelation) {
        presenter.endView.refresh();
    }

    @Override
    public void onFollowFinished() {
    }
}
