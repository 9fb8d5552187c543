package com.za.youth.ui.main;

import com.za.youth.ui.profile.manger.CastleGuideManager;

/**
 * Guide in the lobby scene: the lobby and garden seats, and joining the hall when showInvite is set.
 */
class LobbyGuideTask implements Runnable {
    final MainActivity activity;
    final int scene;
    final boolean showInvite;

    LobbyGuideTask(MainActivity activity, int scene, boolean showInvite) {
        this.activity = activity;
        this.scene = scene;
        this.showInvite = showInvite;
    }

    @Override
    public void run() {
        // Nothing is shown once the home castle has left this scene.
        if (!activity.isHomeProfileScene(scene)) {
            return;
        }
        CastleGuideManager.getInstance().clearPending();
        CastleGuideManager.getInstance().enqueue("_castle_guide_lobby_new");
        CastleGuideManager.getInstance().enqueue("_castle_guide_garden_new");
        if (showInvite) {
            CastleGuideManager.getInstance().enqueue("_castle_guide_join_hall_new");
        }
        CastleGuideManager.getInstance().showStep(activity.guideViewHelper, activity.mainLayout, CastleGuideManager.getInstance().nextStep());
    }
}
