/*
 * Handles the delayed go-back-castle guide. It first clears any pending guide steps. Then, only
 * when the activity's getActivity() is a ProfileActivity, it queues that step and shows the next
 * step in mainLayout.
 */
package com.za.youth.ui.main;

import com.za.youth.ui.profile.ProfileActivity;
import com.za.youth.ui.profile.manger.CastleGuideManager;

class CastleGuideTask implements Runnable {
    final MainActivity activity;

    CastleGuideTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastleGuideManager.getInstance().clearPending();
        if (activity.getActivity() instanceof ProfileActivity) {
            CastleGuideManager.getInstance().enqueue("_castle_guide_go_back_castle_new");
            CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
        }
    }
}
