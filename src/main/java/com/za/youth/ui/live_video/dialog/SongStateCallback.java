/*
 * Reacts to a follow request from LiveUserProfileDialog. On success it marks the follow button as
 * followed and posts a SyncFollowEvent for the dialog's userId. When the request finishes, it
 * clears the dialog's requesting flag.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.event.SyncFollowEvent;
import com.za.youth.util2.FollowManager;

import org.greenrobot.eventbus.EventBus;

class SongStateCallback implements FollowManager.FollowListener {

    final LiveUserProfileDialog owner;

    SongStateCallback(LiveUserProfileDialog dialog) {
        super();
        owner = dialog;
    }

    @Override
    public void onFollowSuccess(long userId, int type) {
        owner.updateFollowButton(true);
        // Uses owner.userId rather than the userId argument.
        EventBus.getDefault().post(new SyncFollowEvent(owner.userId, true));
    }

    @Override
    public void onFollowFinished() {
        owner.requesting = false;
    }

}
