package com.za.youth.gift.effective;

import android.util.Log;

import com.za.youth.castle.resource.callback.ResourceLoadListener;

/**
 * A load error ends the task through the same recycle as the player callbacks, so the caller
 * hears back whether or not the resource loads.
 */
class GiftShowListener implements ResourceLoadListener {
    final VideoGiftEffectAnimator animator;

    GiftShowListener(VideoGiftEffectAnimator videoGiftEffectAnimator) {
        this.animator = videoGiftEffectAnimator;
    }

    @Override
    public void onLoaded(int type, String url, String resourceId) {
        Log.i("rade4", "show resourceId:" + resourceId);
        // The resource id is handed over before the following call.
        animator.player.a(resourceId);
        animator.player.b();
    }

    @Override
    public void onError(String msg) {
        if (animator.callback != null) {
            animator.callback.recycle();
        }
    }
}
