/*
 * Keeps a reference to the GiftController that creates it in getEffectManager, serving as the
 * listener for finished gift effects.
 */
package com.za.youth.ui.profile.gift;

import com.za.youth.ui.live_video.business.effect.GiftEffectPlayer;

class EffectListener implements GiftEffectPlayer.FinishListener {
    final GiftController controller;

    EffectListener(GiftController controller){
        this.controller = controller;
    }
}
