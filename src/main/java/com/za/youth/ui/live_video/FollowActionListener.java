/*
 * When a user's profile dialog is dismissed, opens the gift board for that user, with the self
 * flag true only when the user id equals the room id.
 */
package com.za.youth.ui.live_video;

import com.za.youth.ui.live_video.dialog.LiveUserProfileDialog;

class FollowActionListener implements LiveUserProfileDialog.Callback {
    final BaseLiveActivity activity;
    final long userId;

    FollowActionListener(BaseLiveActivity activity, long userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onDismiss() {
        boolean isSelf = userId == activity.roomId;
        String params = String.valueOf(userId);
        activity.bottomLayout.showGiftBoard(isSelf, params);
    }
}
