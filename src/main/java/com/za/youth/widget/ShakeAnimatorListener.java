/*
 * After an InviteWidgetLayout's animation ends, this shakes the layout sideways, selects its tips
 * view and schedules message 1 on its handler 20 seconds later.
 */
package com.za.youth.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class ShakeAnimatorListener extends AnimatorListenerAdapter {
    final InviteWidgetLayout inviteLayout;
    final int offset;

    ShakeAnimatorListener(InviteWidgetLayout inviteWidgetLayout, int offset) {
        this.inviteLayout = inviteWidgetLayout;
        this.offset = offset;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // Moves to offset, then to minus offset, then back to 0 over 200ms; an offset of 10 gives
        // 10, -10, 0.
        ObjectAnimator.ofFloat(this.inviteLayout, "translationX", new float[]{this.offset, -this.offset, 0.0f}).setDuration(200).start();
        this.inviteLayout.tipsView.setSelected(true);
        this.inviteLayout.handler.sendEmptyMessageDelayed(1, 20000);
    }
}
