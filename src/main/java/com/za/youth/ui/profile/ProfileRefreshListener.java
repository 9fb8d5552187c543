package com.za.youth.ui.profile;

import com.za.youth.like.LikeHelper;

class ProfileRefreshListener implements LikeHelper.LikeResultListener {

    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity owner) {
        activity = owner;
    }

    @Override
    public void onLikeSuccess(long toUid) {
        // Only success refreshes; a failed like leaves header and button unchanged.
        activity.mHeaderView.refresh();
        activity.updateLikeButton(true);
    }

    @Override
    public void onLikeFailure(long toUid) {
    }
}
