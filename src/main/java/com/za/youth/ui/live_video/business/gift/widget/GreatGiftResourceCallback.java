package com.za.youth.ui.live_video.business.gift.widget;

import android.util.Log;

import com.za.youth.castle.resource.callback.ResourceLoadListener;
import com.za.youth.ui.live_video.business.effect.GiftEffect;

/**
 * Carries the gift item to the load callback. type and key are ignored, and the loaded resource id
 * goes to playSvgaResource; a failed load resets the layout, which recycles the gift.
 */
class GreatGiftResourceCallback implements ResourceLoadListener {
    final GreatGiftEffectLayout layout;
    final GiftEffect effect;

    GreatGiftResourceCallback(GreatGiftEffectLayout layout, GiftEffect effect) {
        this.layout = layout;
        this.effect = effect;
    }

    @Override
    public void onLoaded(int type, String key, String resourceId) {
        Log.i("rade4", "show resourceId:" + resourceId);
        layout.playSvgaResource(resourceId, effect);
    }

    @Override
    public void onError(String failureBriefReason) {
        layout.reset();
    }

}
