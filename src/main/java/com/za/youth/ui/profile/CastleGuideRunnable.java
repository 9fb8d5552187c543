package com.za.youth.ui.profile;

import com.za.youth.ui.profile.manger.CastleGuideManager;

class CastleGuideRunnable implements Runnable {

    final ProfileActivity activity;
    final int expectedScene;

    CastleGuideRunnable(ProfileActivity owner, int scene) {
        activity = owner;
        expectedScene = scene;
    }

    @Override
    public void run() {
        // Does nothing if the scene changed after this runnable was created.
        if (activity.headerView.getProfileScene() != expectedScene) {
            return;
        }
        // Old pending steps are cleared first; the CP step is queued only when bound.
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_host_cp_new");
        if (activity.headerView.mCpRelation.isCpBound()) {
            CastleGuideManager.getInstance().enqueue("_castle_guide_become_cp_new");
        }
        CastleGuideManager.getInstance().showStep(activity.manager, activity.decorView, CastleGuideManager.getInstance().nextStep());
    }
}
