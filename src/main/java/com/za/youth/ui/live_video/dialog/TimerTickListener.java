/*
 * Like-result listener that marks the dialog's profile as liked on success and refreshes the
 * follow button with true; failures are ignored.
 */
package com.za.youth.ui.live_video.dialog;

import com.za.youth.util2.ProfileLikeHelper;

class TimerTickListener implements ProfileLikeHelper.LikeResultListener {
    final LiveUserProfileDialog dialog;

    TimerTickListener(LiveUserProfileDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onLikeFailure(long otherUserId) {
    }

    @Override
    public void onLikeSuccess(long otherUserId) {
        dialog.userProfile.setLiked();
        dialog.updateFollowButton(true);
    }
}
