/*
 * Finishes a banner's fade-out by hiding the text view. Then, 500 ms later, it lets
 * NextMessageRunnable clear the busy flag and show the next queued message.
 */
package com.za.youth.ui.live_video.widget_module.live_middle.enter_banner;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;

class FadeOutListener implements Animator.AnimatorListener {

        final LiveEnterBanner owner;

        FadeOutListener(LiveEnterBanner owner) {
            this.owner = owner;
        }

        public void onAnimationStart(Animator animation) {

        }

        public void onAnimationEnd(Animator animation) {
            TextView view = owner.textView;
            // INVISIBLE rather than GONE keeps the view's layout space, so its width stays known
            // for the next slide-in.
            view.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(view, View.INVISIBLE);
            owner.textView.postDelayed(new NextMessageRunnable(this), 500);
        }

        public void onAnimationCancel(Animator animation) {

        }

        public void onAnimationRepeat(Animator animation) {

        }
    }
