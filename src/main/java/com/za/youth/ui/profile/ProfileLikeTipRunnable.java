/*
 * Shows the like tip once the task runs, provided the activity is alive, the header is in scene 0
 * and chat mode is off. It then records in preferences, keyed by the current member id, that the
 * tip was shown.
 */
package com.za.youth.ui.profile;

import android.view.View;

import com.za.youth.user.UserInfoManager;
import com.talreren.base.util.SpUtils;

class ProfileLikeTipRunnable implements Runnable {

    final ProfileActivity activity;

    ProfileLikeTipRunnable(ProfileActivity owner) {
        activity = owner;
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()
                && activity.headerView.getProfileScene() == 0) {
            if (!activity.chatMode) {
                activity.likeTipsView.setVisibility(View.VISIBLE);
                SpUtils.putValue(activity.getContext(), "profile_like_tips" + UserInfoManager.getInstance().getMemberId(), true);
            }
        }
    }
}
