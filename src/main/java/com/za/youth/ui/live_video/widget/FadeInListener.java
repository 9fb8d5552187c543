package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * A text that has faded in stays for intervalMs, then fades out.
 */
class FadeInListener extends AnimatorListenerAdapter {
    final TipsTextView view;

    FadeInListener(TipsTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.fadeOut();
            }
        }, view.intervalMs);
    }
}
