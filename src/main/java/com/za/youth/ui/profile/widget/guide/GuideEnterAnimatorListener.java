/*
 * Ties the castle guide's entry animation to its text box; only the end callback acts.
 */
package com.za.youth.ui.profile.widget.guide;

import android.animation.Animator;

/**
 * Once the guide has slid into place, its text box is revealed.
 */
class GuideEnterAnimatorListener implements Animator.AnimatorListener {
    final CastleGuideView guideView;

    GuideEnterAnimatorListener(CastleGuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel() also ends with onAnimationEnd, so a cancelled entry still reveals the
        // text.
        guideView.showTextLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
