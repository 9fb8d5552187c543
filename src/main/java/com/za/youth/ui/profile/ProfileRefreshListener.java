/*
 * After a successful like, reloads the header's profile data and sets the like button to its liked
 * state. A failed like leaves the page unchanged.
 */
package com.za.youth.ui.profile;

import com.za.youth.util2.ProfileLikeHelper;

class ProfileRefreshListener implements ProfileLikeHelper.LikeResultListener {

    final ProfileActivity activity;

    ProfileRefreshListener(ProfileActivity owner) {
        activity = owner;
    }

    @Override
    public void onLikeSuccess(long toUid) {
        activity.headerView.refreshProfileData();
        activity.updateLikeButton(true);
    }

    @Override
    public void onLikeFailure(long toUid) {
    }
}
