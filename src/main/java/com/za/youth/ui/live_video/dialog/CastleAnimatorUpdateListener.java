/*
 * Holds the castle widget and a started flag that begins false, and is registered on the castle's
 * Lottie view as its per-frame update listener.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.ValueAnimator;

class CastleAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LiveVideoCastleWidget castle;
    boolean started;

    CastleAnimatorUpdateListener(LiveVideoCastleWidget castle) {
        this.castle = castle;
        started = false;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }

}
