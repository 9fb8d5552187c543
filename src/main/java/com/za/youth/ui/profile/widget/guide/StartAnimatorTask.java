package com.za.youth.ui.profile.widget.guide;

import android.animation.ObjectAnimator;

/**
 * A delayed task that GuideViewJoinHall posts on its text view. When run, it starts the alpha
 * animator that the panel prepared.
 */
class StartAnimatorTask implements Runnable {
    final GuideViewJoinHall joinHallView;
    final ObjectAnimator animator;

    StartAnimatorTask(GuideViewJoinHall joinHallView, ObjectAnimator animator) {
        this.joinHallView = joinHallView;
        this.animator = animator;
    }

    @Override
    public void run() {
        animator.start();
    }
}
