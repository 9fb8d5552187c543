/*
 * Completes the init layout's show animation. Only after it ends does the call view become
 * clickable again and the wave animation start, which pairs with the click being turned off in
 * InitLayoutClickListener.
 */
package com.za.youth.ui.live_video.business.secret_chat.voice_view;

import android.view.animation.Animation;

class InitLayoutShowAnimListener implements Animation.AnimationListener {
    final InitLayout layout;
    InitLayoutShowAnimListener(InitLayout initLayout) {
        layout = initLayout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.callView.setClickable(true);
        layout.startWaveAnim();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
