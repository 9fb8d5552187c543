/*
 * Shows the match animation view only while its animator runs: it is visible on start and GONE on
 * end.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.animation.Animator;
import android.view.View;

class MatchSuccessFadeAnimListener implements Animator.AnimatorListener {
    final MatchSuccessLayout layout;

    MatchSuccessFadeAnimListener(MatchSuccessLayout matchSuccessLayout) {
        layout = matchSuccessLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        layout.matchAnimView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Animator.cancel() also calls onAnimationEnd after onAnimationCancel, so the view is
        // hidden on cancel too, even though the cancel callback is empty.
        layout.matchAnimView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
