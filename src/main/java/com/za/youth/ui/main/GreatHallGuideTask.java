package com.za.youth.ui.main;

import com.za.youth.event.ShowGoHallGuideEvent;
import com.za.youth.ui.profile.manger.CastleGuideManager;

/**
 * Points at the great hall, while the castle shows the scene that the event names.
 */
class GreatHallGuideTask implements Runnable {
    final MainActivity activity;
    final ShowGoHallGuideEvent event;

    GreatHallGuideTask(MainActivity activity, ShowGoHallGuideEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        // Nothing is shown once the home castle has left this scene.
        if (!activity.isHomeProfileScene(event.scene)) {
            return;
        }
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_click_great_hall_new");
        CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
    }
}
