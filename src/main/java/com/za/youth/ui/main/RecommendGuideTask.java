package com.za.youth.ui.main;

import com.za.youth.ui.profile.manger.CastleGuideManager;

/**
 * Points at the recommended people, whose castles can be visited.
 */
class RecommendGuideTask implements Runnable {
    final MainActivity activity;

    RecommendGuideTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_recommend_new");
        CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
    }
}
