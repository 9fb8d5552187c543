package com.za.youth.ui.main;

import com.za.youth.ui.profile.manger.CastleGuideManager;

/**
 * Guide on the castle's first scene: the introduction, then the way to the orchard.
 */
class GoFarmGuideTask implements Runnable {
    final MainActivity activity;
    final int scene;

    GoFarmGuideTask(MainActivity activity, int scene) {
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
        CastleGuideManager.getInstance().enqueue("_castle_introduction_new");
        CastleGuideManager.getInstance().enqueue("_castle_guide_click_go_farm_new");
        CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
    }
}
