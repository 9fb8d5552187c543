/*
 * Animator listener that, when an animation ends and the widget still holds a gift model, recycles
 * that model and dismisses the widget. Start and end times are logged, and cancel or repeat do
 * nothing.
 */
package com.za.youth.ui.live_video.dialog;

import android.animation.Animator;
import android.util.Log;

class DismissOnAnimationEnd implements Animator.AnimatorListener {
    final LiveVideoCastleWidget dialog;

    DismissOnAnimationEnd(LiveVideoCastleWidget dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Log.i("ttttttttttttttt", "start" + System.currentTimeMillis());
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // With no gift model, the widget stays open when the animation ends.
        if (dialog.giftModel != null) {
            Log.i("ttttttttttttttt", "end" + System.currentTimeMillis());
            dialog.giftModel.recycle();
            dialog.dismiss();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {}

    @Override
    public void onAnimationRepeat(Animator animation) {}
}
