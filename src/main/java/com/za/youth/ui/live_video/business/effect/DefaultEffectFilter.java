/*
 * Effect filter whose accept always returns true, so GiftEffectPlayer shows every effect it starts
 * instead of recycling the worker.
 */
package com.za.youth.ui.live_video.business.effect;

import com.za.youth.ui.live_video.business.gift.widget.GreatGiftEffectLayout;

class DefaultEffectFilter implements GiftEffectPlayer.EffectFilter {
    final GiftEffectFactory player;

    DefaultEffectFilter(GiftEffectFactory factory) {
        this.player = factory;
    }

    @Override
    public boolean accept(GiftEffect effect, GreatGiftEffectLayout layout) {
        return true;
    }
}
