/*
 * Tracks the banner's slide-in: it marks the banner busy when the animation starts and, once it
 * ends, schedules the fade-out 3000 ms later on the text view's queue.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.animation.Animator;

class EnterAnimationListener implements Animator.AnimatorListener {

        final LiveEnterBanner owner;

        EnterAnimationListener(LiveEnterBanner owner) {
            this.owner = owner;
        }

        public void onAnimationStart(Animator animation) {
            owner.animating = true;
        }

        public void onAnimationEnd(Animator animation) {
            owner.textView.postDelayed(new FadeOutStarter(this), 3000);
        }

        public void onAnimationCancel(Animator animation) {

        }

        public void onAnimationRepeat(Animator animation) {

        }
    }
