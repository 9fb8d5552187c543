package com.za.youth.ui.main;

import com.za.youth.ui.profile.manger.CastleGuideManager;

/**
 * Guide in the bedroom scene: what the bedroom and a CP are for.
 */
class BedroomGuideTask implements Runnable {
    final MainActivity activity;
    final int scene;

    BedroomGuideTask(MainActivity activity, int scene) {
        this.activity = activity;
        this.scene = scene;
    }

    @Override
    public void run() {
        // Nothing is shown once the home castle has left this scene.
        if (!activity.isHomeProfileScene(scene)) {
            return;
        }
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_bedroom_cp_new");
        CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
    }
}
