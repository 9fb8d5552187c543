package com.za.youth.gift.effective;

import com.renvovia.gift.a.b.b_2;

/**
 * Both overrides call super first. They then end the task through recycle, but only once a
 * playGift caller has been set.
 */
class EffectAnimatorCallback extends b_2 {
    final VideoGiftEffectAnimator animator;

    EffectAnimatorCallback(VideoGiftEffectAnimator videoGiftEffectAnimator) {
        this.animator = videoGiftEffectAnimator;
    }

    @Override
    public void a(String key, String data) {
        super.a(key, data);
        if (animator.callback != null) {
            animator.callback.recycle();
        }
    }

    @Override
    public void e(String key) {
        super.e(key);
        if (animator.callback != null) {
            animator.callback.recycle();
        }
    }
}
