package com.za.youth.ui.live_video.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After a text has faded out the next one fades in, delayMs later, unless hide() stopped the cycle.
 */
class FadeOutListener extends AnimatorListenerAdapter {
    final TipsTextView view;

    FadeOutListener(TipsTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!view.running) {
            return;
        }
        view.running = false;
        view.index++;
        view.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.showText();
            }
        }, view.delayMs);
    }
}
