/*
 * Starts the second half of the rank-view flip. When the first rotation ends, the new rank text is
 * set and the rotation back to 0° begins.
 */
package com.za.youth.ui.live_video.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;

class RotationEndListener extends AnimatorListenerAdapter {
    final RankMarqueeController owner;
    final String text;
    final ObjectAnimator rotator;
    RotationEndListener(RankMarqueeController owner, String text, ObjectAnimator rotator) {
        super();
        this.owner = owner;
        this.text = text;
        this.rotator = rotator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.rankView.setText(text);
        // The new text is set before the return rotation, so it is only seen while the view turns
        // back into view.
        rotator.start();
    }
}
