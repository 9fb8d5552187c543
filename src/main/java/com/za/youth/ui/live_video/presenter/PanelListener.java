/*
 * Finish listener for GiftEffectManager, installed by LiveRoomController.getGiftPanel and holding
 * that controller.
 */
package com.za.youth.ui.live_video.presenter;

import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;

class PanelListener implements GiftEffectPlayer.FinishListener {
    final LiveRoomController presenter;

    PanelListener(LiveRoomController presenter) {
        this.presenter = presenter;
    }

}
