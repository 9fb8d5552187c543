/*
 * Follow listener created by LiveRoomController.sendRequest. It reports a successful follow to the
 * view, and when the follow finishes it clears the controller's requesting flag so that another
 * request can start.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.util2.FollowManager;

class FlagResetCallback implements FollowManager.FollowListener {


    /**
     * type and silent are the values given to sendRequest, passed back to onFollowSucceeded.
     */
    final int type;
    final boolean silent;
    final  LiveRoomController presenter;

    FlagResetCallback(LiveRoomController presenter, int type, boolean silent) {
        this.presenter = presenter;
        this.type = type;
        this.silent = silent;
    }

    @Override
    public void onFollowSuccess(long memberID, int followStatus) {
        presenter.view.onFollowSucceeded(type, silent);
    }

    @Override
    public void onFollowFinished() {
        presenter.requesting = false;
    }
}
