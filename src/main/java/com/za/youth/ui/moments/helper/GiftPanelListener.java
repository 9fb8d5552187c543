/*
 * Gives the panel's effect manager a FinishListener that declares no members of its own.
 */
package com.za.youth.ui.moments.helper;

import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;

class GiftPanelListener implements GiftEffectPlayer.FinishListener {
    final MomentGiftPanel panel;

    GiftPanelListener(MomentGiftPanel momentGiftPanel) {
        panel = momentGiftPanel;
    }

}
