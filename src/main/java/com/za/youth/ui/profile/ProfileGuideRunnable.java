/*
 * Deferred task that starts the join-hall guide on the profile screen if the header still shows
 * the scene captured when it was created. Otherwise it returns without touching the guide queue.
 */
package com.za.youth.ui.profile;

import com.za.youth.ui.profile.manger.CastleGuideManager;

class ProfileGuideRunnable implements Runnable {

    final ProfileActivity activity;
    final int profileScene;

    ProfileGuideRunnable(ProfileActivity activity, int profileScene) {
        this.activity = activity;
        this.profileScene = profileScene;
    }

    @Override public void run() {
        // The scene is fixed at construction, so a run delayed past a scene change does nothing.
        if (activity.headerView.getProfileScene() != profileScene) {
            return;
        }
        // Pending guide steps are cleared before the join-hall key is queued and the next step is
        // shown.
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_join_hall_new");
        CastleGuideManager.getInstance().showStep(activity.manager, activity.decorView, CastleGuideManager.getInstance().nextStep());
    }
}
